// Stand-in for Minecraft, which can't be had here: chat text, resolved through the lang files on the
// classpath.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public final class Component {
    /** Each namespace's en_us.json, loaded when first asked for. */
    private static final Map<String, JsonObject> LANG = new HashMap<>();

    /** The translation key, or null for literal text. */
    private final String key;
    private final String text;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public Component copy() {
        return new Component(key, text, args).withStyle(style);
    }

    /** The text as English reads it; a key with no translation reads as itself. */
    public String getString() {
        if (key == null) {
            return text;
        }
        // Tries each dot-separated part of the key as a namespace's en_us.json; the game looks
        // keys up in one merged table instead.
        for (String namespace : key.split("\\.")) {
            JsonObject lang = LANG.computeIfAbsent(namespace, Component::load);
            if (lang.has(key)) {
                Object[] resolved = Arrays.stream(args)
                        .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                        .toArray();
                return String.format(Locale.ROOT, lang.get(key).getAsString(), resolved);
            }
        }
        return key;
    }

    /**
     * Gives the resolved text, unlike the game's components, whose toString is a debug form.
     */
    @Override
    public String toString() {
        return getString();
    }

    private static JsonObject load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

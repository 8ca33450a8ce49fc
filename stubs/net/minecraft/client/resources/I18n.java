// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.resources;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** en_us of the loaded mods; a key without a translation stands for itself. */
public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void load(String modId) {
        try (InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            // Only en_us, read from the classpath, unlike Minecraft, which loads the chosen
            // language from resource packs.
            if (in != null) TRANSLATIONS.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String func_135052_a(String key, Object... args) {
        String format = TRANSLATIONS.get(key);
        return format == null ? key : String.format(format, args);
    }
}

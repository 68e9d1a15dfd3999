// Stand-in for Minecraft's GsonHelper (1.20.1, SRG names): only what this mod calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13906_(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null) throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        // Rejects numbers and booleans; the game turns any primitive into text.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string, was " + e);
        }
        return e.getAsString();
    }
}

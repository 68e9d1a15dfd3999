package io.github.obnevo.rwbym.client.model.legacy;

/** The legacy model API's maths. */
public final class MathHelper {
    private MathHelper() {
    }

    /**
     * Computed in double precision, then narrowed to float.
     */
    public static float cos(float value) {
        return (float) Math.cos(value);
    }
}

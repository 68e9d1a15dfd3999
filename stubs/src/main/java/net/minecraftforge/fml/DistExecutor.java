// Stand-in for Forge's DistExecutor: the host runs as a client, so client code runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // Runs only for CLIENT, whatever the current side; Forge checks the running dist.
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}

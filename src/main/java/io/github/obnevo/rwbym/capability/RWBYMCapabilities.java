/*
 * Holds five static Capability handles, each obtained from CapabilityManager through an anonymous
 * CapabilityToken whose type argument names the interface. Other code finds player data by
 * comparing against these fields, as AuraProvider does with AURA. The private constructor keeps
 * the class a constant holder.
 */
package io.github.obnevo.rwbym.capability;

import io.github.obnevo.rwbym.capability.aura.IAura;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.capability.locker.ILockerInventory;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.capability.semblance.ISemblance;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/** The capability tokens every player carries; RWBYMCapabilityEvents registers, attaches and syncs them. */
public final class RWBYMCapabilities {

    public static final Capability<ILienBalance> LIEN_BALANCE = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ILockerInventory> LOCKER = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<IMaidenPower> MAIDEN = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<IAura> AURA = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ISemblance> SEMBLANCE = CapabilityManager.get(new CapabilityToken<>() {});

    private RWBYMCapabilities() {
    }
}

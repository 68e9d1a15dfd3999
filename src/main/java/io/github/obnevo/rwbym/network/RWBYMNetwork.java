/*
 * Owns one Forge SimpleChannel and wires every packet type to it with an encode, decode and handle
 * method and a fixed direction. The capability syncs read a capability from the player and, when
 * it is present, send its serialized form to that player's client alone. syncAppearance instead
 * sends one packet to each player in a list reached through the entity. Aura sends are remembered
 * per player, so syncAuraIfChanged can skip a send whose amount matches the last one sent.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import io.github.obnevo.rwbym.item.RWBYMLimbItem;
import io.github.obnevo.rwbym.job.RWBYMJobData;
import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's packet channel, and the capability syncs that go to a player's client. */
public final class RWBYMNetwork {

    /**
     * Both sides report this string and accept a peer only when the peer's string equals it, so
     * two sides with different values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel lives at rwbym:main; the three lambdas give this side's version and the accept
     * checks for the client's and the server's version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("rwbym", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * The next message discriminator starts at 0 and is raised by each registerMessage call, so
     * ids follow registration order.
     */
    private static int nextId;

    /** The aura amount last sent to each player. */
    private static final Map<ServerPlayer, Float> SENT_AURA = new WeakHashMap<>();

    private RWBYMNetwork() {
    }

    /** Registers every packet with its direction; called once at start. */
    public static void register() {
        // AuraSyncPacket takes id 0 and each later line takes the next id, up to 22 for
        // CrownMarkSyncPacket. Client and server must register the same packets in the same order,
        // or an id maps to different classes on each side; adding a packet at the end keeps the
        // existing ids.
        CHANNEL.registerMessage(nextId++, AuraSyncPacket.class, AuraSyncPacket::encode, AuraSyncPacket::decode,
                AuraSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, LienSyncPacket.class, LienSyncPacket::encode, LienSyncPacket::decode,
                LienSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, MaidenSyncPacket.class, MaidenSyncPacket::encode, MaidenSyncPacket::decode,
                MaidenSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, SemblanceSyncPacket.class, SemblanceSyncPacket::encode, SemblanceSyncPacket::decode,
                SemblanceSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, MaidenActionPacket.class, MaidenActionPacket::encode, MaidenActionPacket::decode,
                MaidenActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, MaidenSelectActivePacket.class, MaidenSelectActivePacket::encode,
                MaidenSelectActivePacket::decode, MaidenSelectActivePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, SemblanceActionPacket.class, SemblanceActionPacket::encode, SemblanceActionPacket::decode,
                SemblanceActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, OpenNodeScreenPacket.class, OpenNodeScreenPacket::encode, OpenNodeScreenPacket::decode,
                OpenNodeScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, SetClaimNamePacket.class, SetClaimNamePacket::encode, SetClaimNamePacket::decode,
                SetClaimNamePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, CameraRecoilPacket.class, CameraRecoilPacket::encode, CameraRecoilPacket::decode,
                CameraRecoilPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, DaedalusAltModeTogglePacket.class, DaedalusAltModeTogglePacket::encode,
                DaedalusAltModeTogglePacket::decode, DaedalusAltModeTogglePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, AppearanceSyncPacket.class, AppearanceSyncPacket::encode, AppearanceSyncPacket::decode,
                AppearanceSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, BoardJumpInputPacket.class, BoardJumpInputPacket::encode, BoardJumpInputPacket::decode,
                BoardJumpInputPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, SwordSwingPacket.class, SwordSwingPacket::encode, SwordSwingPacket::decode,
                SwordSwingPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, WeaponSwingMorphPacket.class, WeaponSwingMorphPacket::encode, WeaponSwingMorphPacket::decode,
                WeaponSwingMorphPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, Pickup52AirPunchPacket.class, Pickup52AirPunchPacket::encode, Pickup52AirPunchPacket::decode,
                Pickup52AirPunchPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, OpenScrollScreenPacket.class, OpenScrollScreenPacket::encode, OpenScrollScreenPacket::decode,
                OpenScrollScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId++, JobActionPacket.class, JobActionPacket::encode, JobActionPacket::decode,
                JobActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, ScrollBankActionPacket.class, ScrollBankActionPacket::encode, ScrollBankActionPacket::decode,
                ScrollBankActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, ScrollMapActionPacket.class, ScrollMapActionPacket::encode, ScrollMapActionPacket::decode,
                ScrollMapActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, ScrollAuraProtectionTogglePacket.class, ScrollAuraProtectionTogglePacket::encode,
                ScrollAuraProtectionTogglePacket::decode, ScrollAuraProtectionTogglePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, SummonLockerPacket.class, SummonLockerPacket::encode, SummonLockerPacket::decode,
                SummonLockerPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId++, CrownMarkSyncPacket.class, CrownMarkSyncPacket::encode, CrownMarkSyncPacket::decode,
                CrownMarkSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Every send in this class goes through here and targets one player's connection through
     * PacketDistributor.PLAYER.
     */
    private static void toPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void syncLien(ServerPlayer player) {
        // If the player lacks the lien capability, ifPresent skips the lambda and nothing is sent;
        // the aura, maiden and semblance syncs behave the same way.
        player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent(cap -> toPlayer(player, new LienSyncPacket(cap.serialize())));
    }

    public static void syncAura(ServerPlayer player) {
        player.getCapability(RWBYMCapabilities.AURA).ifPresent(cap -> {
            // The amount is recorded before the packet is built, so syncAuraIfChanged compares
            // against what was just sent; as a WeakHashMap key, the player object is not kept
            // reachable by this map.
            SENT_AURA.put(player, cap.getAmount());
            toPlayer(player, new AuraSyncPacket(cap.serialize()));
        });
    }

    /** Sends the player's aura when its amount differs from the one last sent to that player. */
    public static void syncAuraIfChanged(ServerPlayer player) {
        player.getCapability(RWBYMCapabilities.AURA).ifPresent(cap -> {
            // With no earlier send, get returns null and equals fails, so the first call always
            // sends. Float.equals compares bit patterns: 20.0 after 20.0 skips, 19.5 after 20.0
            // sends, and NaN after NaN counts as equal.
            if (!Float.valueOf(cap.getAmount()).equals(SENT_AURA.get(player))) syncAura(player);
        });
    }

    public static void syncMaiden(ServerPlayer player) {
        player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(cap -> toPlayer(player, new MaidenSyncPacket(cap.serialize())));
    }

    /** Turns the player's view by a shot's recoil. */
    public static void sendCameraRecoil(ServerPlayer player, float pitch, float yaw) {
        // Each call sends one packet; nothing here merges or limits repeated recoil sends.
        toPlayer(player, new CameraRecoilPacket(pitch, yaw));
    }

    /** Sends an entity's appearance data to the client, where its copy of the entity takes it. */
    public static void syncAppearance(LivingEntity entity) {
        // Clients receive the tag stored under RWBYMLimbItem.DATA_KEY in the entity's persistent
        // data, after m_6426_ is applied to it.
        CompoundTag data = entity.getPersistentData().m_128469_(RWBYMLimbItem.DATA_KEY).m_6426_();
        AppearanceSyncPacket packet = new AppearanceSyncPacket(entity.m_19879_(), data);
        // The packet is built once and the same object is sent to each player in the list, so
        // every listed player gets identical data.
        for (ServerPlayer player : entity.m_9236_().m_7654_().m_6846_().m_11314_()) {
            toPlayer(player, packet);
        }
    }

    /** After each Scroll action: the player's job list, as the Scroll shows it. */
    public static void sendOpenScrollScreen(ServerPlayer player) {
        // Combines this player's job snapshot with the team markers looked up by the player's
        // m_20148_ value, and sends both in one packet.
        toPlayer(player, new OpenScrollScreenPacket(RWBYMJobData.get(player).snapshot(player),
                RWBYMTeamData.get(player).markers(player.m_20148_())));
    }

    public static void syncSemblance(ServerPlayer player) {
        // Like syncLien and syncMaiden, this sends on every call, with no last-sent check such as
        // aura has.
        player.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent(cap -> toPlayer(player, new SemblanceSyncPacket(cap.serialize())));
    }
}

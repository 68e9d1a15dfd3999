package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.registry.RWBYMSounds;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Module part options + the ammo-compatibility rules of the Daedalus system. */
public final class DaedalusParts {

    private DaedalusParts() {}

    /** Generic ammunition, accepted by magazines that have no dedicated rounds. */
    public static final TagKey<Item> AMMO_TAG =
            ItemTags.create(new ResourceLocation("rwbym", "ammo"));

    /**
     * Sentinel for an empty slot; the stat and behavior lookups treat it like any unlisted id and
     * return their defaults.
     */
    public static final String NONE = "none";

    public static final List<String> MAGAZINES = List.of(
            "chatareus", "crescent_rose", "tenebrae", "speedloader", "gambol", "internal", "bolts", "dust_jars");

    public static final List<String> UNDERBARRELS = List.of(
            "bowlimbs", "pistol", "bayonet", "scythe", "blade", "shield", "wand", "rapier", "mace", NONE);

    public static final List<String> STOCKS = List.of("recoil_stock", "solid_stock", "pistolgrip_guard", NONE);

    public static final List<String> BARRELS = List.of(
            "alien_barrel", "short_alien_barrel", "sniper_barrel", "compensator", "splitter", NONE);

    public static final List<String> ELEMENTS = List.of("fire", "ice", "water", "wind", "light", "grav");

    /** Fire-sound ids that {@link #fireSound} maps to a sound in {@link RWBYMSounds}. */
    public static final List<String> FIRE_SOUNDS = List.of(
            "rifle", "crescent_rose", "gambol_shroud", "ember_celica", "mytrenaster",
            "storm_flower", "magnhild", "port", "junior", "torchwick");

    /** The sound for a fire-sound id, defaulting to the generic rifle report. */
    public static SoundEvent fireSound(String id) {
        // Unknown ids, including ones outside FIRE_SOUNDS, get the rifle sound.
        return switch (id) {
            case "crescent_rose" -> RWBYMSounds.CRESCENT_ROSE_SHOOT.get();
            case "gambol_shroud" -> RWBYMSounds.GAMBOL_SHROUD_SHOOT.get();
            case "ember_celica" -> RWBYMSounds.EMBER_CELICA_SHOOT.get();
            // The id keeps the spelling "mytrenaster", which differs from the sound constant's
            // name; both lists must use this spelling.
            case "mytrenaster" -> RWBYMSounds.MYRTENASTER_SHOOT.get();
            case "storm_flower" -> RWBYMSounds.STORMFLOWER_SHOOT.get();
            case "magnhild" -> RWBYMSounds.MAGNHILD_SHOOT.get();
            case "port" -> RWBYMSounds.PORT_SHOOT.get();
            case "junior" -> RWBYMSounds.JUNIOR_SHOOT.get();
            case "torchwick" -> RWBYMSounds.TORCHWICK_SHOOT.get();
            default -> RWBYMSounds.RIFLE_SHOOT.get();
        };
    }

    /**
     * Will the Daedalus accept this ammunition?
     *
     * <p>While alt fire is active and the underbarrel has its own alt-fire ammunition, only that
     * ammunition is accepted. Otherwise the magazine decides: its dedicated rounds, or generic
     * ammunition if it has none.
     */
    public static boolean acceptsAmmo(String magazine, String underbarrel, String chassis,
                                      boolean altFireActive, ItemStack ammo) {
        // An empty stack is never accepted, whatever the parts.
        if (ammo.m_41619_()) return false;
        // Alt-fire ammo only applies while alt fire is on; otherwise the empty list sends the
        // check to the magazine rules below.
        List<String> altIds = altFireActive
                ? DaedalusUnderbarrelBehavior.byId(underbarrel, chassis).altFireAmmoIds()
                : List.of();
        // A non-empty alt list is exclusive: magazine rounds and generic ammo are both refused
        // here, even when alt fire has no match.
        if (!altIds.isEmpty()) {
            var altId = ForgeRegistries.ITEMS.getKey(ammo.m_41720_());
            // An item with no registry key is rejected rather than matched by path.
            return altId != null && altIds.contains(altId.m_135815_());
        }
        // Magazines not listed in specificAmmoIds, such as tenebrae, speedloader and dust_jars,
        // fall back to generic ammo.
        var primary = specificAmmoIds(magazine);
        if (primary.isEmpty()) return isGenericAmmo(ammo);
        var id = ForgeRegistries.ITEMS.getKey(ammo.m_41720_());
        // Only the item path is compared, so an item from any namespace with a matching path is
        // accepted.
        return id != null && primary.contains(id.m_135815_());
    }

    /** Dedicated ammunition item paths for each magazine type. */
    private static List<String> specificAmmoIds(String magazine) {
        // Unknown magazine ids also get the empty list and thus accept generic ammo.
        return switch (magazine) {
            case "chatareus" -> List.of("chatmag", "chatfiremag", "chatgravmag", "chatelectricmag");
            case "crescent_rose" -> List.of("crmag", "crfiremag", "crgravmag", "crelectricmag");
            case "gambol" -> List.of("gammag", "gamgravmag", "gamicemag", "gamfiremag");
            // The path "ammmo" is spelled with three m's, and isGenericAmmo also tests for it
            // separately.
            case "internal" -> List.of("ammmo");
            case "bolts" -> List.of("bolt", "boltfire", "boltgrav", "boltice", "boltlight", "boltwind");
            default -> List.of();
        };
    }

    /** Generic shared ammo: explicit tag, or any item whose id suggests ammunition. */
    private static boolean isGenericAmmo(ItemStack ammo) {
        // The tag is checked first, so tagged items count even if their path has none of the
        // keywords.
        if (ammo.m_204117_(AMMO_TAG)) return true;
        var id = ForgeRegistries.ITEMS.getKey(ammo.m_41720_());
        if (id == null) return false;
        var path = id.m_135815_();
        // Substring matches: any path containing these words counts, e.g. "shotgun_shell" or
        // "crfiremag_ammo".
        return path.contains("ammo") || path.contains("ammmo") || path.contains("bullet") || path.contains("shell");
    }

    // --- Stat modifiers of the chosen parts ------------------------------------------------------

    /** Per-shot damage multiplier from the barrel. */
    public static float barrelDamageMultiplier(String barrel) {
        // Multipliers combine across parts; an unlisted or NONE barrel leaves stats unchanged at
        // 1.0.
        return switch (barrel) {
            case "sniper_barrel" -> 1.30f;
            default -> 1.0f;
        };
    }

    /** Cooldown multiplier from the barrel (lower = faster). */
    public static float barrelCooldownMultiplier(String barrel) {
        return switch (barrel) {
            // 0.80 times a 20-tick cooldown gives 16 ticks.
            case "short_alien_barrel" -> 0.80f;
            case "sniper_barrel" -> 1.30f;
            default -> 1.0f;
        };
    }

    /** Accuracy multiplier from the barrel. */
    public static float barrelAccuracyMultiplier(String barrel) {
        return switch (barrel) {
            case "short_alien_barrel" -> 0.80f;
            case "sniper_barrel" -> 1.40f;
            default -> 1.0f;
        };
    }

    /** Recoil multiplier from the stock. */
    public static float stockRecoilMultiplier(String stock) {
        return switch (stock) {
            case "recoil_stock" -> 0.70f;
            case "pistolgrip_guard" -> 1.10f;
            default -> 1.0f;
        };
    }

    /** Per-shot damage multiplier from the stock. */
    public static float stockDamageMultiplier(String stock) {
        return switch (stock) {
            case "solid_stock" -> 1.10f;
            default -> 1.0f;
        };
    }

    /** Cooldown multiplier from the underbarrel (lower = faster). */
    public static float underbarrelCooldownMultiplier(String underbarrel) {
        return switch (underbarrel) {
            case "pistol" -> 0.75f;
            default -> 1.0f;
        };
    }

    /** Accuracy multiplier from the underbarrel; underbarrels with an alt-fire mode raise it. */
    public static float underbarrelAccuracyMultiplier(String underbarrel, String chassis) {
        // Needs the chassis, because the Aventus bowlimbs has no alt-fire mode while plain
        // bowlimbs does.
        return DaedalusUnderbarrelBehavior.byId(underbarrel, chassis).hasAltFireMode() ? 1.2f : 1.0f;
    }

    /** Per-shot damage multiplier from the underbarrel. */
    public static float underbarrelDamageMultiplier(String underbarrel) {
        return switch (underbarrel) {
            case "bowlimbs" -> 1.15f;
            default -> 1.0f;
        };
    }

    // --- Cosmetic name generator ----------------------------------------------------------------

    private static final List<String> NAME_WORDS = List.of(
            "Crimson", "Obsidian", "Silver", "Ashen", "Gilded", "Ivory", "Midnight", "Radiant",
            "Shattered", "Solemn", "Verdant", "Wraith", "Frozen", "Burning", "Hollow", "Grim",
            "Iron", "Twilight", "Sable", "Velvet");
    private static final List<String> NAME_NOUNS = List.of(
            "Vow", "Thorn", "Requiem", "Fang", "Bloom", "Reverie", "Judgment", "Whisper",
            "Echo", "Sonata", "Lament", "Ember", "Frost", "Tempest", "Oath", "Grace",
            "Sorrow", "Dawn", "Dusk", "Veil");

    /** Every word-noun pair, e.g. "Crimson Vow". */
    public static final List<String> NAMES = NAME_WORDS.stream()
            .flatMap(w -> NAME_NOUNS.stream().map(n -> w + " " + n)).toList();
}

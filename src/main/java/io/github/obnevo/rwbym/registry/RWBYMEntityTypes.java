/*
 * Registers every mod entity type on one DeferredRegister. Eleven listed Grimm and APATHY share
 * one helper, ten merchants share another, and the rest are built inline with their own class,
 * category and size. GRIMM_ENTITIES and MERCHANTS group the helper-made types for the attribute
 * loop and other uses. registerAttributes runs on the mod bus and gives each type it names an
 * attribute set, built either from a vanilla base or from the entity's own createAttributes.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.entity.AtlasKnightEntity;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.BlakeSummonEntity;
import io.github.obnevo.rwbym.entity.CardArcherEntity;
import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.entity.JobDeliveryEntity;
import io.github.obnevo.rwbym.entity.LockerEntity;
import io.github.obnevo.rwbym.entity.MotorcycleEntity;
import io.github.obnevo.rwbym.entity.RWBYMMerchantEntity;
import io.github.obnevo.rwbym.entity.RWBYMOldManOzEntity;
import io.github.obnevo.rwbym.entity.RWBYMProjectileEntity;
import io.github.obnevo.rwbym.entity.RenSummonEntity;
import io.github.obnevo.rwbym.entity.SeerEntity;
import io.github.obnevo.rwbym.entity.SlashWaveEntity;
import io.github.obnevo.rwbym.entity.WinterArmorgeistEntity;
import io.github.obnevo.rwbym.entity.WinterSummonEntity;
import io.github.obnevo.rwbym.entity.ZweiEntity;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types; ENTITY_TYPES must be added to the mod event bus. The attributes of the living
 * types are given on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RWBYMEntityTypes {
    private RWBYMEntityTypes() {
    }

    /**
     * Must be declared before every field that calls register or the helpers, since static fields
     * initialize in text order and later fields would otherwise see null.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "rwbym");

    /**
     * Each grimm() call registers a MONSTER type of BasicGrimmEntity sized 0.9 by 1.9 under the
     * given name; all eleven share one class and differ only by registry name.
     */
    public static final RegistryObject<EntityType<BasicGrimmEntity>> BEOWOLF = grimm("beowolf");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> CREEP = grimm("creep");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> BOARBATUSK = grimm("boarbatusk");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> NEVERMORE = grimm("nevermore");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> LANCER = grimm("lancer");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> DEATHSTALKER = grimm("deathstalker");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> URSA_MAJOR = grimm("ursa_major");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> QUEEN_LANCER = grimm("queen_lancer");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> NUCKLEEVE = grimm("nuckleeve");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> GOLIATH = grimm("goliath");
    public static final RegistryObject<EntityType<BasicGrimmEntity>> WYVERN = grimm("wyvern");

    /** The Grimm that jobs and sieges spawn. */
    public static final List<RegistryObject<EntityType<BasicGrimmEntity>>> GRIMM_ENTITIES = List.of(
            BEOWOLF, CREEP, BOARBATUSK, NEVERMORE, LANCER, DEATHSTALKER, URSA_MAJOR, QUEEN_LANCER, NUCKLEEVE, GOLIATH, WYVERN);

    /** The Grimm whose presence builds up a player's exposure. */
    public static final RegistryObject<EntityType<BasicGrimmEntity>> APATHY = grimm("apathy");

    /**
     * Each inline entry pairs a constructor reference with a MobCategory and the two floats passed
     * to m_20699_, then builds with the same string it is registered under.
     */
    public static final RegistryObject<EntityType<HuntsmanEntity>> HUNTSMAN = ENTITY_TYPES.register("huntsman",
            () -> EntityType.Builder.<HuntsmanEntity>m_20704_(HuntsmanEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_("huntsman"));
    /**
     * LOCKER, PROJECTILE, SLASH_WAVE and MOTORCYCLE get no entry in registerAttributes below.
     */
    public static final RegistryObject<EntityType<LockerEntity>> LOCKER = ENTITY_TYPES.register("locker",
            () -> EntityType.Builder.<LockerEntity>m_20704_(LockerEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.0F).m_20712_("locker"));
    public static final RegistryObject<EntityType<CardArcherEntity>> CARD_ARCHER = ENTITY_TYPES.register("card_archer",
            () -> EntityType.Builder.<CardArcherEntity>m_20704_(CardArcherEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.99F).m_20712_("card_archer"));
    public static final RegistryObject<EntityType<RWBYMOldManOzEntity>> OLD_MAN_OZ = ENTITY_TYPES.register("old_man_oz",
            () -> EntityType.Builder.<RWBYMOldManOzEntity>m_20704_(RWBYMOldManOzEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_("old_man_oz"));
    /**
     * The projectile type is the smallest here, 0.25 by 0.25, in the MISC category.
     */
    public static final RegistryObject<EntityType<RWBYMProjectileEntity>> PROJECTILE = ENTITY_TYPES.register("projectile",
            () -> EntityType.Builder.<RWBYMProjectileEntity>m_20704_(RWBYMProjectileEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("projectile"));

    /**
     * JOB_DELIVERY is a CREATURE sized like HUNTSMAN and OLD_MAN_OZ, 0.6 by 1.95, and gets the
     * plain Mob base set below.
     */
    public static final RegistryObject<EntityType<JobDeliveryEntity>> JOB_DELIVERY = ENTITY_TYPES.register("job_delivery",
            () -> EntityType.Builder.<JobDeliveryEntity>m_20704_(JobDeliveryEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_("job_delivery"));
    public static final RegistryObject<EntityType<ZweiEntity>> ZWEI = ENTITY_TYPES.register("zwei",
            () -> EntityType.Builder.<ZweiEntity>m_20704_(ZweiEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F).m_20712_("zwei"));
    public static final RegistryObject<EntityType<SlashWaveEntity>> SLASH_WAVE = ENTITY_TYPES.register("slash_wave",
            () -> EntityType.Builder.<SlashWaveEntity>m_20704_(SlashWaveEntity::new, MobCategory.MISC).m_20699_(1.5F, 1.0F).m_20712_("slash_wave"));
    public static final RegistryObject<EntityType<MotorcycleEntity>> MOTORCYCLE = ENTITY_TYPES.register("motorcycle",
            () -> EntityType.Builder.<MotorcycleEntity>m_20704_(MotorcycleEntity::new, MobCategory.MISC).m_20699_(1.2F, 1.0F).m_20712_("motorcycle"));
    /**
     * SEER is the only inline type in the MONSTER category.
     */
    public static final RegistryObject<EntityType<SeerEntity>> SEER = ENTITY_TYPES.register("seer",
            () -> EntityType.Builder.<SeerEntity>m_20704_(SeerEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 1.2F).m_20712_("seer"));
    /**
     * ATLAS_KNIGHT and the summon types after it are all MISC; WINTER_ARMORGEIST, at 3.5 high, is
     * the tallest type here.
     */
    public static final RegistryObject<EntityType<AtlasKnightEntity>> ATLAS_KNIGHT = ENTITY_TYPES.register("atlas_knight",
            () -> EntityType.Builder.<AtlasKnightEntity>m_20704_(AtlasKnightEntity::new, MobCategory.MISC).m_20699_(0.8F, 2.2F).m_20712_("atlas_knight"));
    public static final RegistryObject<EntityType<WinterArmorgeistEntity>> WINTER_ARMORGEIST = ENTITY_TYPES.register("winter_armorgeist",
            () -> EntityType.Builder.<WinterArmorgeistEntity>m_20704_(WinterArmorgeistEntity::new, MobCategory.MISC).m_20699_(1.4F, 3.5F).m_20712_("winter_armorgeist"));
    public static final RegistryObject<EntityType<RenSummonEntity>> REN_SUMMON = ENTITY_TYPES.register("ren_summon",
            () -> EntityType.Builder.<RenSummonEntity>m_20704_(RenSummonEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("ren_summon"));
    /**
     * WINTER_BOARBATUSK and WINTER_URSA are two types of the same WinterSummonEntity class,
     * differing in name and in height, 1.4 against 2.2.
     */
    public static final RegistryObject<EntityType<WinterSummonEntity>> WINTER_BOARBATUSK = ENTITY_TYPES.register("winter_boarbatusk",
            () -> EntityType.Builder.<WinterSummonEntity>m_20704_(WinterSummonEntity::new, MobCategory.MISC).m_20699_(1.4F, 1.4F).m_20712_("winter_boarbatusk"));
    public static final RegistryObject<EntityType<WinterSummonEntity>> WINTER_URSA = ENTITY_TYPES.register("winter_ursa",
            () -> EntityType.Builder.<WinterSummonEntity>m_20704_(WinterSummonEntity::new, MobCategory.MISC).m_20699_(1.4F, 2.2F).m_20712_("winter_ursa"));
    public static final RegistryObject<EntityType<BlakeSummonEntity>> BLAKE_SUMMON = ENTITY_TYPES.register("blake_summon",
            () -> EntityType.Builder.<BlakeSummonEntity>m_20704_(BlakeSummonEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("blake_summon"));

    /**
     * Ten merchant types of one class, all CREATURE sized 0.6 by 1.95, differing only by registry
     * name.
     */
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> STORE = merchant("store");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> WEAPON_STORE = merchant("weapon_store");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> BLACK_STORE = merchant("black_store");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> CROWBAR = merchant("crowbar");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> ARMOR_STORE = merchant("armor_store");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> DUST_MERCHANT_1 = merchant("dust_merchant_1");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> DUST_MERCHANT_2 = merchant("dust_merchant_2");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> DUST_MERCHANT_3 = merchant("dust_merchant_3");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> DUST_MERCHANT_4 = merchant("dust_merchant_4");
    public static final RegistryObject<EntityType<RWBYMMerchantEntity>> DUST_MERCHANT_5 = merchant("dust_merchant_5");

    /**
     * Listed in declaration order; the attribute loop gives each the plain Mob base set, so a new
     * merchant type must be added here to get attributes from this class.
     */
    public static final List<RegistryObject<EntityType<RWBYMMerchantEntity>>> MERCHANTS = List.of(
            STORE, WEAPON_STORE, BLACK_STORE, CROWBAR, ARMOR_STORE,
            DUST_MERCHANT_1, DUST_MERCHANT_2, DUST_MERCHANT_3, DUST_MERCHANT_4, DUST_MERCHANT_5);

    /**
     * The name parameter serves as the registry path and is captured by the deferred supplier, so
     * each returned RegistryObject builds its type under its own name.
     */
    private static RegistryObject<EntityType<BasicGrimmEntity>> grimm(String name) {
        return ENTITY_TYPES.register(name,
                () -> EntityType.Builder.<BasicGrimmEntity>m_20704_(BasicGrimmEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.9F).m_20712_(name));
    }

    /**
     * Same pattern as grimm(), but with RWBYMMerchantEntity, CREATURE and 0.6 by 1.95.
     */
    private static RegistryObject<EntityType<RWBYMMerchantEntity>> merchant(String name) {
        return ENTITY_TYPES.register(name,
                () -> EntityType.Builder.<RWBYMMerchantEntity>m_20704_(RWBYMMerchantEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_(name));
    }

    /**
     * The class-level subscriber puts this on the mod bus, where the event fires after the types
     * are registered, so each get() returns a built type; every builder is finished with m_22265_
     * before put.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Every listed Grimm gets the Monster base set from m_33035_; APATHY is outside
        // GRIMM_ENTITIES, so it needs its own put below.
        for (RegistryObject<EntityType<BasicGrimmEntity>> grimm : GRIMM_ENTITIES) {
            event.put(grimm.get(), Monster.m_33035_().m_22265_());
        }
        event.put(APATHY.get(), Monster.m_33035_().m_22265_());
        // The Huntsman's attack damage is what a claim's guard strength is measured by.
        event.put(HUNTSMAN.get(), Villager.m_35503_().m_22266_(Attributes.f_22281_).m_22265_());
        // CARD_ARCHER, though in MISC, takes the Skeleton base, and ZWEI takes the Wolf base.
        event.put(CARD_ARCHER.get(), Skeleton.m_32166_().m_22265_());
        // OLD_MAN_OZ gets the plain Mob base set from m_21552_, the same set JOB_DELIVERY, the
        // summons and the merchants receive.
        event.put(OLD_MAN_OZ.get(), Mob.m_21552_().m_22265_());
        event.put(ZWEI.get(), Wolf.m_30425_().m_22265_());
        // SEER and WINTER_ARMORGEIST build from their own createAttributes methods rather than
        // from a vanilla base.
        event.put(SEER.get(), SeerEntity.createAttributes().m_22265_());
        event.put(WINTER_ARMORGEIST.get(), WinterArmorgeistEntity.createAttributes().m_22265_());
        event.put(JOB_DELIVERY.get(), Mob.m_21552_().m_22265_());
        // The five summon types share the plain Mob base set; a new summon type left out of this
        // list gets no attributes from this method.
        for (var summon : List.of(ATLAS_KNIGHT, REN_SUMMON, WINTER_BOARBATUSK, WINTER_URSA, BLAKE_SUMMON)) {
            event.put(summon.get(), Mob.m_21552_().m_22265_());
        }
        for (RegistryObject<EntityType<RWBYMMerchantEntity>> merchant : MERCHANTS) {
            event.put(merchant.get(), Mob.m_21552_().m_22265_());
        }
    }
}

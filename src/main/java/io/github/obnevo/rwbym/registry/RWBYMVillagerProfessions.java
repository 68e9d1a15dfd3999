/*
 * Defines two villager job sites and the professions tied to them: the huntsman works at a
 * weaponcrate, and the dust merchant works at the center of a duststall. Each POI supplier looks
 * up its block in RWBYMBlocks.BLOCKS_BY_NAME, so those blocks must already be registered when
 * POI_TYPES runs. Each profession reaches its POI only through that POI's registry key.
 */
package io.github.obnevo.rwbym.registry;

import com.google.common.collect.ImmutableSet;

import io.github.obnevo.rwbym.block.DustStallBlock;
import io.github.obnevo.rwbym.block.DustStallPart;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RWBYMVillagerProfessions {
    private RWBYMVillagerProfessions() {
    }

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "rwbym");

    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "rwbym");

    public static final RegistryObject<PoiType> WEAPON_CRATE_POI = POI_TYPES.register(
            "weaponcrate",
            () -> {
                // All states the block reports are copied, so a placed crate in any state counts
                // as the job site.
                Set<BlockState> states = Set.copyOf(RWBYMBlocks.BLOCKS_BY_NAME.get("weaponcrate").get().m_49965_().m_61056_());
                // The arguments 1, 1 give one claim ticket per crate and a valid range of one
                // block.
                return new PoiType(states, 1, 1);
            }
    );

    /**
     * Both job-site predicates match the same POI key, so a villager can take up and keep this job
     * only at a weaponcrate. The empty sets mean no requested items and no secondary POI.
     */
    public static final RegistryObject<VillagerProfession> HUNTSMAN = PROFESSIONS.register(
            "huntsman",
            () -> new VillagerProfession(
                    "huntsman",
                    holder -> holder.m_203565_(WEAPON_CRATE_POI.getKey()),
                    holder -> holder.m_203565_(WEAPON_CRATE_POI.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.f_12510_
            )
    );

    public static final RegistryObject<PoiType> DUST_STALL_POI = POI_TYPES.register(
            "duststall",
            () -> {
                // Only the center part of the stall counts as the workstation
                Set<BlockState> states = RWBYMBlocks.BLOCKS_BY_NAME.get("duststall").get().m_49965_().m_61056_().stream()
                        .filter(state -> state.m_61143_(DustStallBlock.PART) == DustStallPart.CENTER)
                        .collect(Collectors.toUnmodifiableSet());
                // Because of the filter, a stall built from several parts gives one claimable POI
                // at its center instead of one per part.
                return new PoiType(states, 1, 1);
            }
    );

    /**
     * Built the same way as HUNTSMAN, but keyed on DUST_STALL_POI and with its own work sound.
     */
    public static final RegistryObject<VillagerProfession> DUST_MERCHANT = PROFESSIONS.register(
            "dustmerchant",
            () -> new VillagerProfession(
                    "dustmerchant",
                    holder -> holder.m_203565_(DUST_STALL_POI.getKey()),
                    holder -> holder.m_203565_(DUST_STALL_POI.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.f_12572_
            )
    );
}

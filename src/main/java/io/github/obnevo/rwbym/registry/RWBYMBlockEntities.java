/*
 * Registers three block entity types, each bound to one block looked up by name in
 * RWBYMBlocks.BLOCKS_BY_NAME. The lookups sit inside the suppliers, so they run when the block
 * entity registry event fires, which Forge fires after blocks are registered.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.block.entity.CrusherBlockEntity;
import io.github.obnevo.rwbym.block.entity.DustStallBlockEntity;
import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's block entity types; BLOCK_ENTITY_TYPES must be added to the mod event bus. */
public final class RWBYMBlockEntities {
    private RWBYMBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "rwbym");

    /**
     * The names relaytower, duststall and crusher must match keys in RWBYMBlocks; a missing key
     * gives a null entry, and the supplier throws a NullPointerException when it runs. Every entry
     * passes null to m_58966_.
     */
    public static final RegistryObject<BlockEntityType<NetworkNodeBlockEntity>> NETWORK_NODE = BLOCK_ENTITY_TYPES.register("network_node",
            () -> BlockEntityType.Builder.m_155273_(NetworkNodeBlockEntity::new, RWBYMBlocks.BLOCKS_BY_NAME.get("relaytower").get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DustStallBlockEntity>> DUST_STALL = BLOCK_ENTITY_TYPES.register("dust_stall",
            () -> BlockEntityType.Builder.m_155273_(DustStallBlockEntity::new, RWBYMBlocks.BLOCKS_BY_NAME.get("duststall").get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CrusherBlockEntity>> CRUSHER = BLOCK_ENTITY_TYPES.register("crusher",
            () -> BlockEntityType.Builder.m_155273_(CrusherBlockEntity::new, RWBYMBlocks.BLOCKS_BY_NAME.get("crusher").get()).m_58966_(null));
}

/*
 * Registers eight blocks through one DeferredRegister and records each RegistryObject under its
 * name in an insertion-ordered map, so other registries can find a block by name. The registration
 * calls run in a static block when the class loads, while the suppliers, and so the block
 * constructors, run later when the registry event fires.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.block.CrusherBlock;
import io.github.obnevo.rwbym.block.DustStallBlock;
import io.github.obnevo.rwbym.block.GrimmFluidBlock;
import io.github.obnevo.rwbym.block.HardlightFenceBlock;
import io.github.obnevo.rwbym.block.RWBYMDustOreBlock;
import io.github.obnevo.rwbym.block.RelayTowerBlock;
import io.github.obnevo.rwbym.block.ToolkitBlock;
import io.github.obnevo.rwbym.fluid.GrimmFluid;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's blocks under the "rwbym" namespace; BLOCKS_BY_NAME maps each registry name to its block.
 * Every block but the fluid's has its item in RWBYMItems.
 */
public final class RWBYMBlocks {
    private RWBYMBlocks() {
    }

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "rwbym");

    /**
     * This field and BLOCKS must stay above the static block, because static initializers run in
     * text order and block() writes into both.
     */
    public static final Map<String, RegistryObject<Block>> BLOCKS_BY_NAME = new LinkedHashMap<>();

    /** The Grimm fluid's block, which has no item. */
    public static final String GRIMM_FLUID = "grimmfluid";

    static {
        // Iteration over BLOCKS_BY_NAME follows this call order, from duststall to grimmfluid; the
        // value passed to m_60978_ ranges from 2.0F to 5.0F across the blocks.
        block("duststall", () -> new DustStallBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
        block("weaponcrate", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
        block("crusher", () -> new CrusherBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F)));
        block("relaytower", () -> new RelayTowerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)));
        block("hardlightfence", () -> new HardlightFenceBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
        block("dustore", () -> new RWBYMDustOreBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F)));
        block("toolkit", () -> new ToolkitBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
        // The fluid block is built with GrimmFluid.SOURCE and gets no m_60978_ value.
        block(GRIMM_FLUID, () -> new GrimmFluidBlock(GrimmFluid.SOURCE, BlockBehaviour.Properties.m_284310_()));
    }

    private static void block(String name, Supplier<? extends Block> block) {
        BLOCKS_BY_NAME.put(name, BLOCKS.register(name, block));
    }
}

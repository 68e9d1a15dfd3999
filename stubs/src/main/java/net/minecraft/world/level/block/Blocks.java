// Stand-in for Minecraft's Blocks (1.20.1, SRG names): the vanilla blocks this mod names, with the
// properties it sets on them.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistry;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public final class Blocks {
    public static final Block f_50016_ = register("air", Properties.m_284310_().m_60910_().m_280170_());

    public static final Block f_50033_ = register("cobweb", Properties.m_284310_().m_60910_().m_60978_(4.0F));
    public static final Block f_50069_ = register("stone", Properties.m_284310_().m_60913_(1.5F, 6.0F));
    /**
     * Each solid() block gets strength 1.0 for destroy time and blast resistance, while vanilla
     * values differ per block: dirt and sand break faster, and cobblestone and planks slower.
     */
    public static final Block f_50440_ = register("grass_block", solid());
    public static final Block f_50493_ = register("dirt", solid());
    public static final Block f_50546_ = register("coarse_dirt", solid());
    public static final Block f_50599_ = register("podzol", solid());
    public static final Block f_50195_ = register("mycelium", solid());
    public static final Block f_152481_ = register("dirt_path", solid());
    public static final Block f_49992_ = register("sand", solid());
    public static final Block f_49993_ = register("red_sand", solid());
    public static final Block f_49994_ = register("gravel", solid());
    public static final Block f_50129_ = register("clay", solid());
    public static final Block f_50127_ = register("snow_block", solid());
    public static final Block f_50050_ = register("oak_leaves", solid());
    public static final Block f_50352_ = register("terracotta", solid());
    public static final Block f_152544_ = register("moss_block", solid());
    public static final Block f_50133_ = register("pumpkin", solid());
    public static final Block f_50186_ = register("melon", solid());
    public static final Block f_50652_ = register("cobblestone", solid());
    public static final Block f_50705_ = register("oak_planks", solid());
    public static final Block f_50741_ = register("spruce_planks", solid());
    public static final Block f_50399_ = register("spruce_slab", solid());
    /**
     * Water and lava are plain blocks here, not LiquidBlock as in vanilla, so their fluid state is
     * empty.
     */
    public static final Block f_49990_ = register("water", plant());
    public static final Block f_49991_ = register("lava", plant());
    public static final Block f_50034_ = register("grass", plant());
    public static final Block f_50035_ = register("fern", plant());
    public static final Block f_50036_ = register("dead_bush", plant());
    public static final Block f_50037_ = register("seagrass", plant());
    public static final Block f_50359_ = register("tall_grass", plant());
    public static final Block f_50360_ = register("large_fern", plant());
    /**
     * Vine, sugar cane and kelp do not random-tick here, unlike vanilla.
     */
    public static final Block f_50191_ = register("vine", plant());
    public static final Block f_50130_ = register("sugar_cane", plant());
    public static final Block f_50575_ = register("kelp", plant());
    public static final Block f_50576_ = register("kelp_plant", plant());
    /**
     * Moss carpet has no collision and is replaceable here, unlike vanilla.
     */
    public static final Block f_152543_ = register("moss_carpet", plant());
    public static final Block f_50125_ = register("snow", plant());
    public static final Block f_50010_ = register("stripped_oak_log", solid(), f_61365_);
    public static final Block f_50132_ = register("oak_fence", solid());
    public static final Block f_50185_ = register("glass_pane", solid(), f_61368_, f_61369_, f_61370_, f_61371_, f_61362_);
    public static final Block f_50082_ = register("wall_torch", plant(), f_61374_);
    public static final Block f_50086_ = register("oak_stairs", solid(), f_61374_, f_61402_, f_61398_, f_61362_);
    public static final Block f_50269_ = register("spruce_stairs", solid(), f_61374_, f_61402_, f_61398_, f_61362_);
    public static final Block f_50216_ = register("oak_trapdoor", solid(), f_61374_, f_61446_, f_61402_, f_61448_, f_61362_);
    public static final Block f_50154_ = register("oak_door", solid(), f_61374_, f_61446_, f_61394_, f_61448_, f_61401_);
    public static final Block f_50066_ = register("white_bed", solid(), f_61374_, f_61391_, f_61445_);

    private Blocks() {
    }

    private static Properties solid() {
        return Properties.m_284310_().m_60978_(1.0F);
    }

    private static Properties plant() {
        return Properties.m_284310_().m_60910_().m_280170_();
    }

    private static Block register(String name, Properties properties, Property<?>... vanillaProperties) {
        Block block = new Block(properties, vanillaProperties);
        ForgeRegistry.<Block>of("block").register(new ResourceLocation(name), block);
        return block;
    }
}

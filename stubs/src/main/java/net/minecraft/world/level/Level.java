// Stand-in for Minecraft's Level (1.20.1, SRG names): only what this mod calls. Keeps block states by
// position (a flat world: stone below y 0, air above) with their block entities, which tick, its entities, game time and day time, and records the sounds, particles and
// explosions it is asked for so a test can read them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record Explosion(Entity source, double x, double y, double z, float radius, boolean fire) {
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    private static final ResourceKey<Biome> PLAINS = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"));
    private static final RegistryAccess SHARED_REGISTRIES = new RegistryAccess();
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<ChunkPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public abstract MinecraftServer m_7654_();

    public RegistryAccess m_9598_() {
        return SHARED_REGISTRIES;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    // Time

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void m_8615_(long time) {
        dayTime = time;
    }

    public boolean m_46461_() {
        // Day is read off the clock alone here; vanilla derives it from sky darkness, so rain,
        // thunder or a dimension with fixed time change the answer there.
        return Math.floorMod(dayTime, 24000L) < 13000L;
    }

    // Biomes: plains everywhere, unless a chunk was given another (world generation is not rebuilt)

    public Holder<Biome> m_204166_(BlockPos pos) {
        ResourceKey<Biome> key = biomes.getOrDefault(new ChunkPos(pos), PLAINS);
        return new Holder.Reference<>(key, new Biome());
    }

    public void setBiome(ChunkPos chunk, ResourceKey<Biome> biome) {
        biomes.put(chunk, biome);
    }

    // Blocks

    public GameRules m_46469_() {
        return gameRules;
    }

    /** Every level is flat: below y 0 it is stone, unless a block there was set; above it air. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.m_123342_() < 0 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    /** Sets a block as vanilla does: the old block's onRemove, the new block entity, onPlace, then shape updates. */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_() && pos.m_123342_() >= 0) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_155947_()) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing != null && existing.m_58903_().m_155262_(state)) {
                existing.m_155250_(state);
            } else {
                BlockEntity created = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (created != null) {
                    created.m_142339_(this);
                    blockEntities.put(pos, created);
                }
            }
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, false);
        // Only shape updates go out here; neighbors get no neighborChanged call, even with flag 1,
        // which vanilla sends on the server.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP}) {
                BlockPos neighborPos = pos.m_121945_(direction);
                BlockState neighbor = m_8055_(neighborPos);
                BlockState updated = neighbor.m_60728_(direction.m_122424_(), m_8055_(pos), this, neighborPos, pos);
                if (updated == neighbor) continue;
                // A neighbor whose shape update yields air is simply set to air here; vanilla
                // breaks it through destroyBlock, which drops its items.
                if (updated.m_60795_()) m_6933_(neighborPos, updated, flags & ~34 | 3, recursionLeft - 1);
                else m_6933_(neighborPos, updated, flags & ~34, recursionLeft - 1);
            }
        }
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // This always leaves air and ignores moving; vanilla leaves the block's fluid in its
        // place.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46749_(BlockPos pos) {
        // Every position counts as loaded here; vanilla checks the build range and whether the
        // chunk is loaded.
        return true;
    }

    public void m_5898_(Player player, int event, BlockPos pos, int data) {
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) return false;
        // The drop flag is ignored, so nothing drops and no break event is sent; vanilla also
        // leaves the block's fluid rather than air.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * This and the lowest-block method below are fixed at the overworld's range, -64 up to 320,
     * for every dimension; vanilla takes both from the dimension type, which gives 0 to 256 in the
     * nether and the end.
     */
    public int m_151558_() {
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    // The motion-blocking maps skip what a mob walks through (plants, a snow layer) but not fluids; the
    // no-leaves one skips leaves too.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean motion = type == Heightmap.Types.MOTION_BLOCKING || type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        int top = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState state = entry.getValue();
            if (pos.m_123341_() != x || pos.m_123343_() != z || state.m_60795_()) continue;
            if (motion && !state.m_280296_() && state.m_60819_().m_76178_()) continue;
            if (type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.m_204336_(BlockTags.f_13035_)) continue;
            top = Math.max(top, pos.m_123342_() + 1);
        }
        return top;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public boolean m_45527_(BlockPos pos) {
        // This compares against the world-surface height; vanilla checks for full sky light, which
        // a block such as glass lets through.
        return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
    }

    /** The first non-air block along the ray, stepping a tenth of a block at a time; a miss when there is none. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 delta = context.m_45693_().m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() * 10));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            // The face is always up and the hit point is the sample point; vanilla traces the
            // block's shape and reports the face the ray crosses.
            if (m_8055_(pos).m_280296_()) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        return BlockHitResult.m_82426_(context.m_45693_(), Direction.UP, BlockPos.m_274446_(context.m_45693_()));
    }

    public boolean m_45756_(Entity entity, AABB box) {
        BlockPos from = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos to = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos pos : BlockPos.m_121940_(from, to)) {
            if (m_8055_(pos).m_280296_() && new AABB(pos).m_82381_(box)) return false;
        }
        return true;
    }

    // Sounds and particles

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, x, y, z));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // This records the particle on either side; on the server, vanilla's addParticle shows
        // nothing.
        particles.add(new Particle(type, x, y, z, 1));
    }

    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        m_255391_(source, x, y, z, radius, false, interaction);
    }

    public void m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // The explosion is only recorded, and no block or entity is harmed, unlike vanilla's
        // explode.
        explosions.add(new Explosion(source, x, y, z, radius, fire));
    }

    // Entities

    public void m_7605_(Entity entity, byte event) {
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) entity.onRemovedFromWorld();
    }

    /** Each randomly ticking block gets a random tick with vanilla's default chance, 3 in 4096 a tick. */
    protected void randomTicks() {
        for (Map.Entry<BlockPos, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
            if (entry.getValue().m_60734_().m_6724_(entry.getValue()) && f_46441_.m_188503_(4096) < 3) {
                entry.getValue().m_222972_((net.minecraft.server.level.ServerLevel) this, entry.getKey(), f_46441_);
            }
        }
    }

    public List<Entity> entities() {
        return new ArrayList<>(entities);
    }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Entity e : entities) {
            if (!(e instanceof Player p) || p.m_5833_() || !p.m_6084_()) continue;
            double d = p.m_20280_(from);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && (nearest == null || d < nearest.m_20280_(from))) nearest = p;
        }
        return nearest;
    }

    public Player m_46003_(UUID id) {
        for (Entity e : entities) if (e instanceof Player p && p.m_20148_().equals(id)) return p;
        return null;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        }
        return found;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            T cast = test.m_141992_(e);
            if (cast != null && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cast)) found.add(cast);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T blockEntity) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) blockEntity.m_58903_());
        if (ticker != null) ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
    }

    private void checkInsideBlocks(Entity entity) {
        AABB box = entity.m_20191_();
        BlockPos from = BlockPos.m_274561_(box.f_82288_ + 1.0E-7, box.f_82289_ + 1.0E-7, box.f_82290_ + 1.0E-7);
        BlockPos to = BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7);
        for (BlockPos pos : BlockPos.m_121940_(from, to)) {
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) state.m_60682_(this, pos, entity);
        }
    }

    public void tick() {
        gameTime++;
        // The day time always advances here; vanilla advances it only while the doDaylightCycle
        // rule is on.
        dayTime++;
        if (!f_46443_) randomTicks();
        for (Entity entity : entities()) {
            if (entity.m_213877_()) continue;
            entity.m_8119_();
            // Passengers also tick as entities of their own and are only moved onto their vehicle
            // here; vanilla skips them in the main loop and ticks them through their vehicle.
            for (Entity passenger : entity.m_20197_()) entity.m_7332_(passenger);
            if (!entity.m_213877_()) checkInsideBlocks(entity);
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockState state = m_8055_(blockEntity.m_58899_());
            if (blockEntity.m_58901_() || !(state.m_60734_() instanceof EntityBlock block)) continue;
            tickBlockEntity(block, state, blockEntity);
        }
        for (Entity entity : entities()) {
            if (entity.m_213877_()) removeEntity(entity);
        }
    }
}

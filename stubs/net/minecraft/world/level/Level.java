// Stand-in for Minecraft's Level: a dimension with time, entities and a flat terrain whose surface
// height and surface block (fluid or not) can be set.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class Level implements LevelAccessor {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));

    public final RandomSource random;
    /** The first air block above the flat terrain; the block below it is surface. */
    public int surfaceHeight = 64;
    public BlockState surface = BlockState.STONE;
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final LevelData levelData;
    private final WorldBorder worldBorder = new WorldBorder();

    public Level(ResourceKey<Level> dimension, boolean clientSide, LevelData levelData, RandomSource random) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.levelData = levelData;
        this.random = random;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return levelData.gameTime; }

    public long getDayTime() { return levelData.dayTime; }

    public LevelData getLevelData() { return levelData; }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() < surfaceHeight - 1 ? BlockState.STONE : pos.getY() == surfaceHeight - 1 ? surface : BlockState.AIR;
    }

    public int getHeight(Heightmap.Types type, int x, int z) { return surfaceHeight; }

    public boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // An entity counts when its position point lies in the box, with the max edges left
            // out, unlike Minecraft, which tests whether its bounding box meets the box.
            if (type.isInstance(entity) && box.contains(entity.getX(), entity.getY(), entity.getZ()) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        }
        return found;
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void removeEntity(Entity entity) { if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this)); }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * Every dimension gets -64 to 320, unlike Minecraft, where the nether builds from 0 to 256.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
}

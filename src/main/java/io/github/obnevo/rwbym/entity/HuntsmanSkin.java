package io.github.obnevo.rwbym.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Huntsman textures: three normal skins plus the COCO elite skin. */
public enum HuntsmanSkin {

    /**
     * The slim flag feeds the slim-armor model choice; only the default skin uses it.
     */
    DEFAULT(0, "huntsman.png", true),
    ALT_1(1, "huntsman_2.png", false),
    ALT_2(2, "huntsman_3.png", false),
    /** COCO elite; used only for the rare elite spawn. */
    COCO_ELITE(3, "huntsman_coco.png", false);

    /**
     * Cached so byId does not copy the array on every call; ids equal ordinal positions.
     */
    private static final HuntsmanSkin[] VALUES = values();
    /** The COCO elite skin is excluded from normal random spawns. */
    private static final HuntsmanSkin[] NORMAL_VALUES = { DEFAULT, ALT_1, ALT_2 };

    private final int id;
    private final ResourceLocation texture;
    private final boolean slim;

    HuntsmanSkin(int id, String textureFile, boolean slim) {
        this.id = id;
        // Textures resolve under the rwbym namespace in textures/entity.
        this.texture = new ResourceLocation("rwbym", "textures/entity/" + textureFile);
        this.slim = slim;
    }

    public int id() {
        return this.id;
    }

    public ResourceLocation texture() {
        return this.texture;
    }

    public boolean slim() {
        return this.slim;
    }

    public static HuntsmanSkin byId(int id) {
        // Any id outside 0 to 3 falls back to DEFAULT instead of throwing.
        return id >= 0 && id < VALUES.length ? VALUES[id] : DEFAULT;
    }

    /** Random pick for regular (non-COCO-elite) spawns. */
    public static HuntsmanSkin random(RandomSource random) {
        return NORMAL_VALUES[random.m_188503_(NORMAL_VALUES.length)];
    }
}

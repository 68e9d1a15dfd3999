// Stand-in for Minecraft's VillagerProfession (1.20.1, SRG names): a profession and the job sites it takes.
package net.minecraft.world.entity.npc;

import java.util.function.Predicate;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String f_35600_, Predicate<Holder<PoiType>> f_219628_, Predicate<Holder<PoiType>> f_219629_,
        ImmutableSet<Item> f_35603_, ImmutableSet<Block> f_35604_, SoundEvent f_35605_) {
    public static final VillagerProfession f_35585_ = new VillagerProfession("none", holder -> false, holder -> false,
            ImmutableSet.of(), ImmutableSet.of(), null);

    @Override
    public String toString() {
        return f_35600_;
    }
}

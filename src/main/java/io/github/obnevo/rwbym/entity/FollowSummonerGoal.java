/*
 * Moves a summoned mob toward the player that its CardArcherEntity's getSummoner returns, but only
 * while the mob has no target. The goal starts once the player is at least startDistance away.
 * m_8056_ caches that player in a field, which the continue check and the tick reuse until m_8041_
 * clears it and stops navigation. Every 10 ticks the tick repaths, or from 12 blocks out it tries
 * random spots near the player.
 */
package io.github.obnevo.rwbym.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

/** Makes a card archer follow its summoner while it has no target, repathing periodically and
 * teleporting next to the summoner when too far away. */
public class FollowSummonerGoal extends Goal {

	private final PathfinderMob mob;
	private final double speedModifier;
	private final float startDistance;
	private final float stopDistance;
	private Player summoner;
	private int timeToRecalcPath;

	public FollowSummonerGoal(PathfinderMob mob, double speedModifier, float startDistance, float stopDistance) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.startDistance = startDistance;
		this.stopDistance = stopDistance;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	/**
	 * Returns null for any mob that is not a CardArcherEntity, so the goal never starts for such a
	 * mob.
	 */
	private Player summoner() {
		return this.mob instanceof CardArcherEntity archer ? archer.getSummoner() : null;
	}

	@Override
	public boolean m_8036_() {
		Player player = this.summoner();
		if (player == null || player.m_5833_() || this.mob.m_5448_() != null) return false;
		return this.mob.m_20280_(player) >= this.startDistance * this.startDistance;
	}

	@Override
	public boolean m_8045_() {
		Player player = this.summoner;
		if (player == null || player.m_5833_() || this.mob.m_5448_() != null) return false;
		// Following continues while a path is still running or the player is at least stopDistance
		// away; with the archer's values of 8 and 3, it starts beyond 8 blocks and can run until
		// the mob is within 3.
		return !this.mob.m_21573_().m_26571_() || this.mob.m_20280_(player) >= this.stopDistance * this.stopDistance;
	}

	@Override
	public void m_8056_() {
		this.summoner = this.summoner();
		// Starting at zero makes the first tick's decrement reach -1, so the first repath happens
		// at once.
		this.timeToRecalcPath = 0;
	}

	@Override
	public void m_8041_() {
		this.summoner = null;
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		if (this.summoner == null) return;
		this.mob.m_21563_().m_24960_(this.summoner, 10.0F, this.mob.m_8132_());
		if (--this.timeToRecalcPath > 0) return;
		this.timeToRecalcPath = 10;
		double distSq = this.mob.m_20280_(this.summoner);
		if (distSq >= 12.0D * 12.0D) { // 12 or more blocks away: teleport next to the summoner
			this.teleportToSummoner();
		} else {
			Path path = this.mob.m_21573_().m_6570_(this.summoner, 0);
			if (path != null) this.mob.m_21573_().m_26536_(path, this.speedModifier);
		}
	}

	private void teleportToSummoner() {
		BlockPos pos = this.summoner.m_20183_();
		// Makes up to 10 random tries at offsets of -3 to 3 horizontally and -1 to 1 vertically;
		// if all of them fail, the mob stays put until the next repath.
		for (int i = 0; i < 10; i++) {
			int dx = this.mob.m_217043_().m_188503_(7) - 3;
			int dy = this.mob.m_217043_().m_188503_(3) - 1;
			int dz = this.mob.m_217043_().m_188503_(7) - 3;
			if (this.tryTeleportTo(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz)) return;
		}
	}

	private boolean tryTeleportTo(int x, int y, int z) {
		// Rejects spots within 2 blocks of the player on both the x and z axes, so the mob never
		// lands on top of the player.
		if (Math.abs(x - this.summoner.m_20185_()) < 2.0D && Math.abs(z - this.summoner.m_20189_()) < 2.0D) return false;
		// Moves the mob's box to the block centre and rejects the spot if the box would collide
		// there.
		if (!this.mob.m_9236_().m_45756_(this.mob, this.mob.m_20191_().m_82386_(x + 0.5D - this.mob.m_20185_(), y - this.mob.m_20186_(), z + 0.5D - this.mob.m_20189_()))) return false;
		this.mob.m_7678_(x + 0.5D, y, z + 0.5D, this.mob.m_146908_(), this.mob.m_146909_());
		return true;
	}
}

package io.github.obnevo.rwbym.job;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Static definitions for the job set (KILL and COLLECT objectives), plus the
 * tunable values used around them.
 */
public final class RWBYMJobs {

	/** Minimum distance (blocks) for a job area. */
	public static final int MIN_AREA_DISTANCE = 150;
	/** Maximum distance (blocks) for a job area. */
	public static final int MAX_AREA_DISTANCE = 400;
	/** Radius of a KILL job's hunting ground. */
	public static final int HUNTING_GROUND_RADIUS = 48;
	/** Radius of a COLLECT job's delivery area. */
	public static final int DELIVERY_RADIUS = 24;
	/** Team-size step for requirement scaling. */
	public static final double TEAM_REQUIREMENT_STEP = 0.5;

	/** Target ID for a generic "kill any Grimm" KILL objective. */
	public static final String GENERIC_GRIMM_TARGET = "grimm";
	/** Target ID for a generic "any Dust" COLLECT objective. */
	public static final String GENERIC_DUST_TARGET = "any_dust";

	/** Item ids that count toward a generic Dust objective. */
	public static final List<String> DUST_ITEM_IDS = List.of(
			"dust", "firedust", "icedust", "waterdust", "winddust", "gravitydust", "lightdust");

	public enum ObjectiveType {
		KILL, COLLECT;
	}

	/** Payment tiers, low to extreme, each with its lien range. */
	public enum LienTier {
		/**
		 * Each tier's max equals the next tier's min, so adjacent ranges share one boundary value,
		 * e.g. MEDIUM ends at 400 where HIGH starts.
		 */
		LOW(300, 350), MEDIUM(350, 400), HIGH(400, 450), EXTREME(450, 500);

		private final int min;
		private final int max;

		LienTier(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public int min() {
			return min;
		}

		public int max() {
			return max;
		}

	}

	/** An item reward by registry id, with a count. */
	public record RewardStack(String itemId, int count) {
	}

	/** A static, hand-authored job definition. */
	public record JobDefinition(
			String id,
			String title,
			String description,
			ObjectiveType objectiveType,
			String targetId,
			int requiredCount,
			LienTier lienTier,
			List<RewardStack> rewards) {
	}

	/**
	 * Job ids must be unique: BY_ID is built with toUnmodifiableMap, which throws on a duplicate
	 * key when this class loads.
	 */
	public static final List<JobDefinition> JOB_DEFINITIONS = List.of(
			new JobDefinition("beowolf_cull", "Outer Farms Sweep",
					"Grimm have been harrying the outer farms. Thin their numbers, whatever the breed.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 8, LienTier.MEDIUM, List.of()),
			new JobDefinition("boarbatusk_patrol", "Trade Road Patrol",
					"Grimm have been rooting up the trade roads. Clear a patrol route of whatever you find.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 6, LienTier.MEDIUM, List.of()),
			new JobDefinition("scrap_for_the_smiths", "Scrap for the Smiths",
					"The local smiths are short on salvage. Bring in whatever scrap you can find.",
					ObjectiveType.COLLECT, "scrap", 5, LienTier.LOW, List.of()),
			new JobDefinition("nevermore_down", "Airspace Clearance",
					"Grimm activity has been spotted circling the district. Ground a few, whatever they are.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 4, LienTier.HIGH,
					List.of(new RewardStack("cr2", 1))),
			new JobDefinition("deathstalker_bounty", "Perimeter Bounty",
					"Grimm this close to the wall are bad for business, whatever the breed. Put them down.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 2, LienTier.HIGH,
					List.of(new RewardStack("partspouch", 1))),
			new JobDefinition("dust_requisition", "Dust Requisition",
					"Quartermaster's stores are running low on Dust. Deliver a resupply of any type.",
					ObjectiveType.COLLECT, GENERIC_DUST_TARGET, 10, LienTier.LOW,
					List.of(new RewardStack("dustpouch", 1))),
			new JobDefinition("goliath_slayer", "Huntsman Contract",
					"Grimm activity near the settlement has spiked. This is a job for a proven Huntsman.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 1, LienTier.EXTREME,
					List.of(new RewardStack("lienwallet", 1))),
			new JobDefinition("armorgeist_bounty", "Elite Bounty",
					"A dangerous Grimm has claimed territory too close to home. Bring proof of the kill.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 1, LienTier.EXTREME,
					List.of(new RewardStack("gam1", 1), new RewardStack("em1", 1), new RewardStack("cro1", 1))),
			new JobDefinition("grimm_culling", "Grimm Culling",
					"Grimm activity is up across the whole district. We don't care what breed - just thin the numbers.",
					ObjectiveType.KILL, GENERIC_GRIMM_TARGET, 20, LienTier.MEDIUM, List.of()));

	/**
	 * Lookup table built once from JOB_DEFINITIONS; it cannot be modified, so definitions are
	 * fixed after class load.
	 */
	private static final Map<String, JobDefinition> BY_ID = JOB_DEFINITIONS.stream()
			.collect(Collectors.toUnmodifiableMap(JobDefinition::id, d -> d));

	/** The definition behind a job id, or {@code null}. */
	public static JobDefinition byId(String id) {
		// Returns null for an unknown id, so callers must handle a job id that no longer exists
		// among the definitions.
		return BY_ID.get(id);
	}

	private RWBYMJobs() {
	}

}

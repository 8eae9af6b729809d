/*
 * Loads one achievement's settings from the INDEX<id> section of /Achievement.properties, then
 * restores its progress from a record store named after its index. The game lowers its counters
 * through consumeFood and consumeTarget, each saving at once. run tests the condition for the
 * check type and, on the call that unlocks it, pays the reward into the shared start score, shows
 * a toast, plays an effect, may start a random bonus event and saves. load and save share one
 * record layout that depends on single, repeat and checkType, so the constructor must set those
 * before calling load.
 */
package com.game.core.play;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import com.game.render.GameUtils;
import com.game.render.Toast;

import me.gall.main.Midlet;

public class Achievement {
	public int index;
	public String name;
	public String context;
	public int score;
	public boolean single;
	public boolean repeat;
	public boolean mustEqual;
	public boolean unlocked;
	public int checkType;
	public int target;
	public int state;
	public int bonus;
	/**
	 * Allocated only for the FOOD check type; other types leave both arrays null.
	 */
	public int[] foodIndexes;
	public int[] foodCounts;
	public int imageId;
	public int awarded;
	/**
	 * reward starts at baseReward and is what is still to be paid; run sets it to zero once paid.
	 */
	public int baseReward;
	public int reward;

	public Achievement(int id) {
		imageId = 0;
		unlocked = false;
		score = 0;
		baseReward = 0;
		reward = 0;
		awarded = 0;
		index = id;
		String s = GameUtils.extractTagContent(GameUtils
				.readTextFile("/Achievement.properties"), "INDEX" + id);
		imageId = GameUtils.parseIntValue(s, "IMAGE");
		name = GameUtils.parseValue(s, "NAME");
		context = GameUtils.parseValue(s, "CONTEXT");
		score = GameUtils.parseIntValue(s, "SCORE");
		baseReward = GameUtils.parseIntValue(s, "ZS");
		reward = baseReward;
		// Any nonzero value in the file sets the flag.
		if (GameUtils.parseIntValue(s, "SINGLE") == 0)
			single = false;
		else
			single = true;
		if (GameUtils.parseIntValue(s, "REPEAT") == 0)
			repeat = false;
		else
			repeat = true;
		if (GameUtils.parseIntValue(s, "MUSTEQUAL") == 0)
			mustEqual = false;
		else
			mustEqual = true;
		checkType = GameUtils.parseIntValue(s, "CHECK");
		// Each id in the semicolon list gets its own slot, and every slot starts at the same NUM.
		// For example, FOOD "1;3" with NUM 5 gives foodIndexes {1,3} and foodCounts {5,5}.
		if (checkType == AchievementManager.FOOD) // 食物成就
		{
			String[] foodIds = GameUtils.split(GameUtils.parseValue(s, "FOOD"),
					";");
			foodIndexes = new int[foodIds.length];
			foodCounts = new int[foodIds.length];
			for (int i = 0; i < foodIndexes.length; i++) {
				foodIndexes[i] = Integer.parseInt(foodIds[i]);
				foodCounts[i] = GameUtils.parseIntValue(s, "NUM");
			}
			state = GameUtils.parseIntValue(s, "STATE");
			bonus = GameUtils.parseIntValue(s, "JIANG");
		} else {
			target = GameUtils.parseIntValue(s, "NUM");
		}
		// shownNum is only the number shown in place of N in the text.
		int shownNum = GameUtils.parseIntValue(s, "NUM");
		// For TIME, the text shows NUM divided by 60 while the countdown runs for NUM times 25 run
		// calls. For example, NUM 120 shows 2 and starts target at 3000; NUM 90 shows 1 because of
		// integer division.
		if (checkType == AchievementManager.TIME)
		{
			shownNum /= 60;
			target *= 25;
		}
		context = GameUtils.replaceAll(context, "N", "" + shownNum);
		// Called last so that saved progress overrides the values just parsed.
		load();
	}

	public int getCheckType() {
		return checkType;
	}

	/**
	 * foodSlot is a position in foodCounts, not a food index. This is only valid for CHECK 4, the
	 * only case that allocates foodCounts. Counts stop at zero and are saved on every call.
	 */
	public void consumeFood(int foodSlot) {
		// Once unlocked, the counts are frozen and nothing more is saved.
		if (unlocked)
			return;
		if (foodCounts[foodSlot] > 0) {
			foodCounts[foodSlot]--;
		}
		save();
	}

	public void consumeTarget()
	{
		if (unlocked)
			return;
		if (target > 0) {
			target--;
		}
		save();
	}

	/**
	 * Record 1 holds awarded and reward, then, only when the achievement is neither single nor
	 * repeat, target or every food count, followed by unlocked. Returns true only when a record
	 * was read. Exceptions are printed and give false.
	 */
	public boolean load() {
		boolean loaded = false;
		try {
			RecordStore savedata = RecordStore.openRecordStore(
					"charcoal_Achievement_" + index, true);
			// On first launch the store is created empty, so the values from the constructor stay.
			if ((savedata.getNumRecords()) != 0) {
				byte[] data = savedata.getRecord(1);
				DataInputStream input = new DataInputStream(
						new ByteArrayInputStream(data));
				awarded = input.readInt();
				reward = input.readInt();
				// Single or repeat achievements save only awarded and reward, so their counters
				// and unlocked flag start again from the file on each launch.
				if (!single && !repeat) {
					if (checkType != AchievementManager.FOOD) {
						target = input.readInt();
					} else {
						for (int i = 0; i < foodIndexes.length; i++) {
							foodCounts[i] = input.readInt();
						}
					}
					unlocked = input.readBoolean();
				}
				input.close();
				savedata.closeRecordStore();
				System.gc();
				loaded = true;
			} else {
				savedata.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	public void run()
	{
		// Later calls return here, so the payout block below runs only on the call that sets
		// unlocked.
		if (unlocked)
			return;
		switch (checkType) {
		case AchievementManager.FOOD: {
			// A lone slot for food index 8 checks only that one count. Otherwise every slot must
			// reach zero; for example, counts {0,2} leave it locked.
			if (foodIndexes.length == 1 && foodIndexes[0] == 8) {
				if (foodCounts[0] <= 0) {
					if (!unlocked)
						unlocked = true;
				}
			} else {
				int count = 0;
				for (int i = 0; i < foodIndexes.length; i++) {
					if (foodCounts[i] <= 0)
						count++;
				}
				if (count == foodIndexes.length) {
					if (!unlocked)
						unlocked = true;
				}
			}
		}
			break;
		// Each unpaused call removes one tick, and the manager's paused flag freezes the
		// countdown. A target already at zero unlocks at once.
		case AchievementManager.TIME:
			if (Midlet.instance.achievementManager.paused)
				break;
			if (target > 0)
				target--;
			if (target == 0)
				unlocked = true; // 如果计时为零则标志获得奖励
			break;
		case AchievementManager.GOD:
		case AchievementManager.GOOD1:
		case AchievementManager.GOOD2:
		case AchievementManager.STOVE:
			// These types unlock once consumeTarget has brought target down to zero.
			if (target <= 0) {
				if (!unlocked)
					unlocked = true;
			}
			break;
		case AchievementManager.GOLD: // 金币成就
			// Reads the wallet score text as an int, and Integer.parseInt throws
			// NumberFormatException out of run if the text is not numeric. mustEqual needs an
			// exact match; otherwise reaching or passing target is enough.
			if (mustEqual) {
				if (Integer
						.parseInt(Midlet.instance.gameState.wallet.score) == target) {
					if (!unlocked)
						unlocked = true;
				}
			} else {
				if (Integer
						.parseInt(Midlet.instance.gameState.wallet.score) >= target) {
					if (!unlocked)
						unlocked = true;
				}
			}
			break;
		case AchievementManager.ZAN:
			// comboCount is divided by 100 first, so target 3 needs a comboCount of at least 300.
			if ((Midlet.instance.gameState.wallet.comboCount / 100) >= target) {
				if (!unlocked)
					unlocked = true;
			}
			break;
		case AchievementManager.ZS:
			if (Integer.parseInt(GameUtils.startScoreText) >= target) {
				if (!unlocked)
					unlocked = true;
			}
			break;
		}
		if (unlocked) {
			awarded = 1;
			// Adds the reward to the shared start-score text, then saves a zero reward so a reload
			// does not pay it twice.
			int s = Integer.parseInt(GameUtils.startScoreText) + reward;
			GameUtils.startScoreText = s + "";
			reward = 0;
			save();
			Midlet.instance.overlay.add(GameUtils.loadImage("achievement/name"
					+ index), Toast.achieveTag);
			Midlet.gameScreen.playEffect(2, 1);
			GameUtils.itemList.addElement(this);
			// Only when no bonus event is running: if randomInRange(1, 100) returns 20 or less,
			// the event id from randomInRange(0, 2) selects both the effect and the
			// /event<id>.properties file that GameEvent loads.
			if (Midlet.instance.gameState.bonusEvent == null) {
				if (GameUtils.randomInRange(1, 100) <= 20) {
					int event = GameUtils.randomInRange(0, 2);
					Midlet.gameScreen.playEffect(event, -1);
					Midlet.instance.gameState.bonusEvent = new GameEvent(event);
				}
			}
			Midlet.instance.save();
		}
	}

	/**
	 * Writes the same layout that load reads. On a new store addRecord creates record 1, because
	 * MIDP record IDs start at 1; after that record 1 is overwritten. Exceptions are printed and
	 * swallowed.
	 */
	public void save() {
		try {
			RecordStore savedata = RecordStore.openRecordStore(
					"charcoal_Achievement_" + index, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(baos);
			output.writeInt(awarded);
			output.writeInt(reward);
			if (!single && !repeat) {
				if (checkType != AchievementManager.FOOD) {
					output.writeInt(target);
				} else {
					for (int i = 0; i < foodIndexes.length; i++) {
						output.writeInt(foodCounts[i]);
					}
				}
				output.writeBoolean(unlocked);
			}
			byte[] data = baos.toByteArray();
			if (savedata.getNumRecords() == 0) {
				savedata.addRecord(data, 0, data.length);
			} else {
				savedata.setRecord(1, data, 0, data.length);
			}
			baos.close();
			savedata.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

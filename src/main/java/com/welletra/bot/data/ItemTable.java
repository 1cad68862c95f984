/*
 * Holds fixed lookup data in public static fields: an array of three ids, two empty code arrays,
 * eleven single ActionEntry values and an ordered list of 39 ActionEntry values. Everything is
 * built once when the class is first loaded, and each entry's label comes from
 * StringCipher.decrypt at that time. Nothing is copied on access, so callers share, and can
 * change, the array elements, the list and the non-final single entries.
 */
package com.welletra.bot.data;

import com.welletra.bot.StringCipher;

import java.util.ArrayList;
import java.util.List;

public class ItemTable {

	/**
	 * final fixes only the reference; the three elements can still be written.
	 */
	public static final int[] ids = {
			57601,
			57611,
			57621,
	};
	
	/**
	 * Both arrays here are empty, so loops over them do nothing and any index access throws.
	 */
	public static final int[] hiddenCodes = {

	};

	public static final int[] fallbackCodes = {

	};

	/**
	 * These single entries are not final and can be reassigned; each one passes 0 as its third
	 * argument.
	 */
	public static ActionEntry bonusItem82 = new ActionEntry(StringCipher.decrypt(""), 82, 0);

	public static ActionEntry bonusItem34842 = new ActionEntry(StringCipher.decrypt(""), 34842, 0);

	public static ActionEntry bonusItem41521 = new ActionEntry(StringCipher.decrypt(""), 41521, 0);

	public static ActionEntry bonusItem45192 = new ActionEntry(StringCipher.decrypt(""), 45192, 0);

	public static ActionEntry bonusItem37871 = new ActionEntry(StringCipher.decrypt(""), 37871, 0);

	public static ActionEntry bonusItem43312 = new ActionEntry(StringCipher.decrypt(""), 43312, 0);

	public static ActionEntry bonusItem49701 = new ActionEntry(StringCipher.decrypt(""), 49701, 0);

	public static ActionEntry bonusItem30961 = new ActionEntry(StringCipher.decrypt(""), 30961, 0);

	public static ActionEntry bonusItem64 = new ActionEntry(StringCipher.decrypt(""), 64, 0);

	public static ActionEntry bonusItem63= new ActionEntry(StringCipher.decrypt(""), 63, 0);

	public static ActionEntry bonusItem91 = new ActionEntry(StringCipher.decrypt(""), 91, 0);



	/**
	 * Filled by the static block below, and its order is the order of the add calls.
	 */
	public static final List<ActionEntry> items = new ArrayList<>();

	static {
		// This entry and those at 352, 353 and 359 use the four-argument constructor with true;
		// every other entry uses three arguments.
		items.add(new ActionEntry(StringCipher.decrypt(""), 341, 64652, true));
		items.add(new ActionEntry(StringCipher.decrypt(""), 333, 241));

		items.add(new ActionEntry(StringCipher.decrypt(""), 6213, 21633));
		items.add(new ActionEntry(StringCipher.decrypt(""), 6173, 21593));

		items.add(new ActionEntry(StringCipher.decrypt(""), 18004, 51954));

		items.add(new ActionEntry(StringCipher.decrypt(""), 30632, 61821));
		items.add(new ActionEntry(StringCipher.decrypt(""), 30642, 61831));
		items.add(new ActionEntry(StringCipher.decrypt(""), 30652, 61841));
		items.add(new ActionEntry(StringCipher.decrypt(""), 30662, 61851));


		items.add(new ActionEntry(StringCipher.decrypt(""), 31951, 53541, true));
		items.add(new ActionEntry(StringCipher.decrypt(""), 6651, 41631, true));

		items.add(new ActionEntry(StringCipher.decrypt(""), 6123, 21543));

		items.add(new ActionEntry(StringCipher.decrypt(""), 30522, 52792));

		items.add(new ActionEntry(StringCipher.decrypt(""), 2302, 10642, true));

		items.add(new ActionEntry(StringCipher.decrypt(""), 30981, 53021));
		items.add(new ActionEntry(StringCipher.decrypt(""), 35453, 54513));

		items.add(new ActionEntry(StringCipher.decrypt(""), 6113, 21533));
		items.add(new ActionEntry(StringCipher.decrypt(""), 30951, 52981));
		items.add(new ActionEntry(StringCipher.decrypt(""), 370, 296));
		items.add(new ActionEntry(StringCipher.decrypt(""), 6193, 21613));

		items.add(new ActionEntry(StringCipher.decrypt(""), 30971, 53001));
		items.add(new ActionEntry(StringCipher.decrypt(""), 34872, 54422));


		items.add(new ActionEntry(StringCipher.decrypt(""), 37233, 55363));
		items.add(new ActionEntry(StringCipher.decrypt(""), 34862, 54352));


		// First numbers repeat in this group: 41461 and 41491 each appear three times, and 41501
		// twice (again at 391), each time with a different second number. So the first number
		// alone does not pick out one entry.
		items.add(new ActionEntry(StringCipher.decrypt(""), 41501, 57931));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41461, 57901));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41491, 57951));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41461, 58051));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41491, 58001));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41461, 58131));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41491, 58081));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41581, 58161));
		items.add(new ActionEntry(StringCipher.decrypt(""), 47372, 60832));
		items.add(new ActionEntry(StringCipher.decrypt(""), 48991, 61551));
		items.add(new ActionEntry(StringCipher.decrypt(""), 52601, 62021));
		items.add(new ActionEntry(StringCipher.decrypt(""), 48721, 61501));
		items.add(new ActionEntry(StringCipher.decrypt(""), 35423, 54533));
		items.add(new ActionEntry(StringCipher.decrypt(""), 339, 246));
		items.add(new ActionEntry(StringCipher.decrypt(""), 41501, 65034));


    }

}

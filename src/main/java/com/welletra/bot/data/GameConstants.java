/*
 * Holds fixed lookup data as static arrays: integer id lists, map points grouped into paths, a
 * point table ended by (-1, -1), parallel per-index tables, and label arrays filled by
 * StringCipher.decrypt while the class initialises. Several arrays are built from others: idsY
 * copies values from idsX and idsW, while allPathPoints and idGroups hold references to the arrays
 * named in them. Static initialisers run in text order, so an array that reads another must be
 * declared after it. The final modifier fixes only the references, so elements stay writable, and
 * a write shows through every array sharing that object.
 */
package com.welletra.bot.data;

import android.graphics.Point;

import com.welletra.bot.R;
import com.welletra.bot.StringCipher;

// Static game ids, map coordinates and text labels
public class GameConstants {
    /**
     * Kept in the order written rather than sorted (idsC has 22741 before 22731), so a lookup must
     * scan instead of using Arrays.binarySearch.
     */
    public static final int[] idsA = {46823, 46843, 46853, 46893, 46903, 46913};
    public static final int[] idsB = {47993, 48063, 48073};
    public static final int[] idsC = {22741, 22731, 22751, 22761, 22771, 42974, 47013};

    // floor list of each entry of R.array.dungeon_list, by the dungeon spinner's position
    public static final int[] dungeonFloorArrays = {
            R.array.dungeon_floor_1, R.array.dungeon_floor_2, R.array.dungeon_floor_3,
            R.array.dungeon_floor_4, R.array.dungeon_floor_5, R.array.dungeon_floor_6,
            R.array.dungeon_floor_7, R.array.dungeon_floor_8, R.array.dungeon_floor_9
    };

    /**
     * Four points, held as allPathPoints[0]; the Point objects are shared with that row, so
     * changing x or y here changes it too.
     */
    public static final Point[] pathPoints1 = {
            new Point(32844, 32791), new Point(32828, 32804), new Point(32802, 32795), new Point(32782, 32785)
    };

    /**
     * Seven points, allPathPoints[1]; x falls from 32938 to 32842.
     */
    public static final Point[] pathPoints2 = {
            new Point(32938, 32855), new Point(32910, 32849), new Point(32874, 32851),
            new Point(32860, 32835), new Point(32846, 32824), new Point(32844, 32815),
            new Point(32842, 32808)
    };

    /**
     * Seven points, allPathPoints[2]; y stays between 32846 and 32849 while x falls from 32782 to
     * 32674.
     */
    public static final Point[] pathPoints3 = {
            new Point(32782, 32846), new Point(32766, 32846), new Point(32748, 32846),
            new Point(32728, 32847), new Point(32706, 32849), new Point(32690, 32848),
            new Point(32674, 32849)
    };

    /**
     * Seventeen points, allPathPoints[3], the longest path here.
     */
    public static final Point[] pathPoints4 = {
            new Point(32718, 32799), new Point(32718, 32806), new Point(32718, 32817),
            new Point(32716, 32828), new Point(32718, 32839), new Point(32716, 32850),
            new Point(32712, 32861), new Point(32694, 32864), new Point(32670, 32864),
            new Point(32644, 32865), new Point(32618, 32864), new Point(32598, 32863),
            new Point(32588, 32853), new Point(32588, 32843), new Point(32588, 32835),
            new Point(32608, 32832), new Point(32626, 32833)
    };

    /**
     * Six points, allPathPoints[4]; the last step jumps x by 82 (32644 to 32726), far more than
     * the earlier steps.
     */
    public static final Point[] pathPoints5 = {
            new Point(32590, 32832), new Point(32606, 32832), new Point(32618, 32829),
            new Point(32632, 32829), new Point(32644, 32832), new Point(32726, 32895)
    };

    /**
     * One point, held at allPathPoints[5] despite the 0 in its name, so indexing allPathPoints by
     * that digit gives pathPoints1 instead.
     */
    public static final Point[] pathPoints0 = {
            new Point(32792, 32691)
    };

    /**
     * One point, allPathPoints[6].
     */
    public static final Point[] pathPoints6 = {
            new Point(33152, 32835)
    };

    // All point paths above, in this order
    public static final Point[][] allPathPoints = {
            pathPoints1, pathPoints2, pathPoints3, pathPoints4, pathPoints5, pathPoints0, pathPoints6
    };

    /**
     * Zero-length array: a loop over it does nothing and reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyTableL = {};
    public static final int[] emptyTableM = {};
    /**
     * Has 18 entries, like tierNumbers, and holds one value across each run of that table: indices
     * 0–3 are 76, 4–10 are 68, 11–14 are 151 and 15–17 are 75.
     */
    public static final int[] levelCounts = {76, 76, 76, 76, 68, 68, 68, 68, 68, 68, 68, 151, 151, 151, 151, 75, 75, 75};
    public static final int[] emptyTableO = {};
    /**
     * Restarts at 1 at indices 0, 4, 11 and 15, the same indices where levelCounts changes value;
     * index 10 is 7, the last of the 68 run.
     */
    public static final int[] tierNumbers = {1, 2, 3, 4, 1, 2, 3, 4, 5, 6, 7, 1, 2, 3, 4, 1, 2, 3};
    public static final int[] emptyTableQ = {};
    public static final int[] emptyTableR = {};
    /**
     * Six ids, not in ascending order.
     */
    public static final int[] tableS = {
            43324, 43294, 43364, 43334, 43354, 43344
    };
    public static final int[] emptyTableT = {};
    public static final int[] emptyTableU = {};

    /**
     * Private, so outside code cannot read it directly.
     */
    private static final int[] fixedIdsA = {807, 808, 809, 810, 811, 812, 813};
    /**
     * Not sorted: 12281 comes before 12271.
     */
    private static final int[] fixedIdsB = {12191, 12231, 12241, 12281, 12271, 12301};
    /**
     * Holds the four consecutive values 25 to 28, written in hex.
     */
    private static final int[] fixedIdsC = {0x19, 0x1A, 0x1B, 0x1C};
    private static final int[] fixedIdsD = {0x13, 0x14, 0x15};

    /**
     * Has no rows, so a two-level loop over it does no work.
     */
    public static final int[][] emptyGroupsV = {};
    /**
     * These four values are copied into idsY at indices 7 to 10.
     */
    public static final int[] idsW = {45304, 45324, 45334, 45344};
    /**
     * These four values are copied into idsY at indices 1 to 4 during class initialisation, so a
     * later write to idsX[0] leaves idsY[1] unchanged.
     */
    public static final int[] idsX = {43892, 43902, 43912, 43922};
    // Includes every entry of idsX and idsW
    public static final int[] idsY = {43932, idsX[0], idsX[1], idsX[2], idsX[3], 43942, 43952,
            idsW[0], idsW[1], idsW[2], idsW[3]};
    /**
     * Five consecutive values 0x0118 to 0x011C; appears twice in idGroups, at indices 6 and 7, as
     * the same array object.
     */
    public static final int[] idsZ = {
            0x0118, 0x0119, 0x011A, 0x011B, 0x011C
    };

    /**
     * Private, but reachable from outside as idGroups[1].
     */
    private static final int[] fixedIdsE = {22701};
    /**
     * Reachable from outside as idGroups[2].
     */
    private static final int[] fixedIdsF = {0x5911};
    /**
     * Five copies of one value; as idGroups[3] that row has length 5 but only one distinct id.
     */
    private static final int[] repeatedIdsA = {0x01AE, 0x01AE, 0x01AE, 0x01AE, 0x01AE};
    /**
     * Appears in idGroups at index 5, after fixedIdsH, not in declaration order.
     */
    private static final int[] fixedIdsG = {43193, 43203, 43213};
    /**
     * Appears in idGroups at index 4.
     */
    private static final int[] fixedIdsH = {48378};
    private static final int[] fixedIdsI = {47742, 47752, 47762, 47772};
    /**
     * Runs 0x3B to 0x3F but skips 0x3E.
     */
    private static final int[] fixedIdsJ = {0x3B, 0x3C, 0x3D, 0x3F};
    private static final int[] fixedIdsK = {0x35, 0x36, 0x37, 0x38};
    /**
     * Runs 0x1E to 0x25 but skips 0x22.
     */
    private static final int[] fixedIdsL = {0x1E, 0x1F, 0x20, 0x21, 0x23, 0x24, 0x25};
    private static final int[] fixedIdsM = {46401, 46411};
    private static final int[] fixedIdsN = {47111};
    private static final int[] fixedIdsO = {48401, 48411, 48421, 48431};

    /**
     * Zero-length, like the other emptyTable arrays below.
     */
    public static final int[] emptyTableA = {};
    public static final int[] emptyTableB = {};
    public static final int[] emptyTableC = {};
    public static final int[] tableD = {44004, 44014};
    public static final int[] tableE = {44544, 47722};
    public static final int[] tableF = {47313, 47651, 47661};
    public static final int[] tableG = {47964};
    public static final int[] tableH = {44631, 44641, 44651};
    /**
     * Not sorted: 46673 comes after 46693.
     */
    public static final int[] tableI = {46693, 46673, 46703};
    public static final int[] emptyTableJ = {};
    public static final int[] tableK = {47814, 47824};
    public static final int[] tableL = {47734, 47794};
    public static final int[] tableM = {47233, 47804};
    public static final int[] emptyTableN = {};

    // Ends with (-1, -1)
    public static final Point[] pointTable = {
            new Point(32854, 32873), new Point(32854, 32873), new Point(32854, 32873),
            new Point(32854, 32873), new Point(32854, 32873), new Point(32852, 32873),
            new Point(32854, 32873), new Point(32854, 32873), new Point(32854, 32873),
            new Point(32854, 32873), new Point(32854, 32872), new Point(32854, 32872),
            new Point(32854, 32872), new Point(32854, 32872), new Point(32854, 32872),
            new Point(32852, 32873), new Point(32854, 32872), new Point(32854, 32872),
            new Point(32854, 32872), new Point(32854, 32872), new Point(32858, 32866),
            new Point(32858, 32866), new Point(32858, 32866), new Point(32858, 32866),
            new Point(32858, 32866), new Point(32852, 32873), new Point(32858, 32866),
            new Point(32858, 32866), new Point(32858, 32866), new Point(32858, 32866),
            new Point(32840, 32851), new Point(32840, 32851), new Point(32840, 32851),
            new Point(32840, 32851), new Point(32840, 32851), new Point(32852, 32873),
            new Point(32840, 32851), new Point(32840, 32851), new Point(32840, 32851),
            new Point(32840, 32851), new Point(32814, 32851), new Point(32814, 32851),
            new Point(32814, 32851), new Point(32814, 32851), new Point(32814, 32851),
            new Point(32852, 32873), new Point(32814, 32851), new Point(32814, 32851),
            new Point(32814, 32851), new Point(32814, 32851), new Point(32854, 32854),
            new Point(32854, 32854), new Point(32854, 32854), new Point(32854, 32854),
            new Point(32854, 32854), new Point(32852, 32873), new Point(32854, 32854),
            new Point(32854, 32854), new Point(32854, 32854), new Point(32854, 32854),
            new Point(32840, 32852), new Point(32840, 32852), new Point(32840, 32852),
            new Point(32840, 32852), new Point(32840, 32852), new Point(32852, 32873),
            new Point(32840, 32852), new Point(32840, 32852), new Point(32840, 32852),
            new Point(32840, 32852), new Point(32854, 32868), new Point(32854, 32868),
            new Point(32854, 32868), new Point(32854, 32868), new Point(32854, 32868),
            new Point(32852, 32873), new Point(32854, 32868), new Point(32854, 32868),
            new Point(32854, 32868), new Point(32854, 32868), new Point(32822, 32852),
            new Point(32822, 32852), new Point(32822, 32852), new Point(32822, 32852),
            new Point(32822, 32852), new Point(32852, 32873), new Point(32822, 32852),
            new Point(32822, 32852), new Point(32822, 32852), new Point(32822, 32852),
            new Point(32810, 32853), new Point(32810, 32853), new Point(32810, 32853),
            new Point(32810, 32853), new Point(32810, 32853), new Point(32852, 32873),
            new Point(32810, 32853), new Point(32810, 32853), new Point(32810, 32853),
            new Point(-1, -1)
    };

    /**
     * Zero-length; the one-element tables that follow accept only index 0.
     */
    public static final int[] emptyTableP2 = {};
    public static final int[] tableQ = {46983};
    public static final int[] tableR = {47024};
    public static final int[] tableS2 = {45267};
    public static final int[] tableT = {47413};
    public static final int[] tableU = {45376};
    public static final int[] tableV = {47201};
    public static final int[] tableW = {47211};
    public static final int[] tableX = {47283};
    public static final int[] tableY = {47693};
    public static final int[] tableZ = {47736};
    public static final int[] tableAA = {47633};
    public static final int[] tableAB = {47723};
    public static final int[] tableAC = {47853};
    public static final int[] tableAD = {47834};
    public static final int[] tableAE = {47943};
    public static final int[] tableAF = {47981};
    public static final int[] tableAG = {47962};
    public static final int[] tableAH = {47783};
    public static final int[] tableAI = {48087};
    public static final int[] tableAJ = {42981};
    public static final int[] tableAK = {48105};
    public static final int[] tableAL = {48165};
    public static final int[] tableAM = {48313};
    public static final int[] tableAN = {48332};
    public static final int[] tableAO = {48494};
    public static final int[] tableAP = {48357};
    /**
     * Also held as idGroups[0], so a write here changes that row.
     */
    public static final int[] tableAQ = {48473};
    public static final int[] tableAR = {48748};
    public static final int[] tableAS = {47707};
    /**
     * The only two-entry table in this run.
     */
    public static final int[] tableAT = {48765, 48775};
    public static final int[] emptyTableAU = {};
    public static final int[][] emptyGroupsAV = {};
    public static final int[] emptyTableAW = {};

    /**
     * Eight entries, each produced by one StringCipher.decrypt call during class initialisation;
     * if a call throws, GameConstants fails to initialise and later uses of the class throw
     * NoClassDefFoundError.
     */
    public static final String[] labelsC = {
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt("")
    };
    /**
     * Rows are references to the arrays named, not copies, and rows 6 and 7 are the same idsZ
     * object; its length of 8 matches labelsC.
     */
    public static final int[][] idGroups = {
            tableAQ, fixedIdsE, fixedIdsF, repeatedIdsA, fixedIdsH, fixedIdsG, idsZ, idsZ
    };
    /**
     * Twenty-four entries, decrypted once when the class initialises.
     */
    public static final String[] labelsD = {
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt("")
    };
    public static final int[] emptyTableA2 = {};
    public static final int[] emptyTableB2 = {};
    /**
     * Five counts that sum to 33.
     */
    public static final int[] countSharedIdsC = {6, 6, 7, 7, 7};
}

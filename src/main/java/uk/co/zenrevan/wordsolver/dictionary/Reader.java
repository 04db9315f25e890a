/*
 * Loads the word lists of a chosen dictionary from app assets into the shared IndexedDictionary,
 * one asset file per word length from 2 to 15. A caller gets the singleton through instance, which
 * also stores the Context used for reading and toasts, then calls load or resetLoad. These read
 * the dictionary name and length range from SharedPreferences and start a background thread that
 * runs loadDictionary, which clears stale entries and reads each missing length from longest to
 * shortest. The public loading flag stops a second load from starting while one runs, and timings
 * or failures come back as toasts through a static Handler.
 */
package uk.co.zenrevan.wordsolver.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reader {

    private static Reader INSTANCE = null;
    /**
     * Context from the latest instance call, used both for reading assets and for showing the load
     * toast.
     */
    private static Context context = null;

    static final String DICTIONARIES_FOLDER = "dictionaries";

    static final String TWL06S_2  = "twl06gen2.txt";
    static final String TWL06S_3  = "twl06gen3.txt";
    static final String TWL06S_4  = "twl06gen4.txt";
    static final String TWL06S_5  = "twl06gen5.txt";
    static final String TWL06S_6  = "twl06gen6.txt";
    static final String TWL06S_7  = "twl06gen7.txt";
    static final String TWL06S_8  = "twl06gen8.txt";
    static final String TWL06S_9  = "twl06gen9.txt";
    static final String TWL06S_10 = "twl06gen10.txt";
    static final String TWL06S_11 = "twl06gen11.txt";
    static final String TWL06S_12 = "twl06gen12.txt";
    static final String TWL06S_13 = "twl06gen13.txt";
    static final String TWL06S_14 = "twl06gen14.txt";
    static final String TWL06S_15 = "twl06gen15.txt";

    static final String CSW12_2  = "csw12gen2.txt";
    static final String CSW12_3  = "csw12gen3.txt";
    static final String CSW12_4  = "csw12gen4.txt";
    static final String CSW12_5  = "csw12gen5.txt";
    static final String CSW12_6  = "csw12gen6.txt";
    static final String CSW12_7  = "csw12gen7.txt";
    static final String CSW12_8  = "csw12gen8.txt";
    static final String CSW12_9  = "csw12gen9.txt";
    static final String CSW12_10 = "csw12gen10.txt";
    static final String CSW12_11 = "csw12gen11.txt";
    static final String CSW12_12 = "csw12gen12.txt";
    static final String CSW12_13 = "csw12gen13.txt";
    static final String CSW12_14 = "csw12gen14.txt";
    static final String CSW12_15 = "csw12gen15.txt";


    static final String ENABLE_2  = "enablegen2.txt";
    static final String ENABLE_3  = "enablegen3.txt";
    static final String ENABLE_4  = "enablegen4.txt";
    static final String ENABLE_5  = "enablegen5.txt";
    static final String ENABLE_6  = "enablegen6.txt";
    static final String ENABLE_7  = "enablegen7.txt";
    static final String ENABLE_8  = "enablegen8.txt";
    static final String ENABLE_9  = "enablegen9.txt";
    static final String ENABLE_10 = "enablegen10.txt";
    static final String ENABLE_11 = "enablegen11.txt";
    static final String ENABLE_12 = "enablegen12.txt";
    static final String ENABLE_13 = "enablegen13.txt";
    static final String ENABLE_14 = "enablegen14.txt";
    static final String ENABLE_15 = "enablegen15.txt";


    /**
     * Maps from word length to asset file name for each dictionary, keyed 2 to 15 in ascending
     * order; load looks up one entry per length.
     */
    static Map<Integer, String> TWL06S = new LinkedHashMap<Integer, String>();
    static Map<Integer, String> CSW12  = new LinkedHashMap<Integer, String>();
    static Map<Integer, String> ENABLE = new LinkedHashMap<Integer, String>();

    static {
        CSW12.put(2,  CSW12_2 );
        CSW12.put(3,  CSW12_3 );
        CSW12.put(4,  CSW12_4 );
        CSW12.put(5,  CSW12_5 );
        CSW12.put(6,  CSW12_6 );
        CSW12.put(7,  CSW12_7 );
        CSW12.put(8,  CSW12_8 );
        CSW12.put(9,  CSW12_9 );
        CSW12.put(10, CSW12_10);
        CSW12.put(11, CSW12_11);
        CSW12.put(12, CSW12_12);
        CSW12.put(13, CSW12_13);
        CSW12.put(14, CSW12_14);
        CSW12.put(15, CSW12_15);

        TWL06S.put(2,  TWL06S_2 );
        TWL06S.put(3,  TWL06S_3 );
        TWL06S.put(4,  TWL06S_4 );
        TWL06S.put(5,  TWL06S_5 );
        TWL06S.put(6,  TWL06S_6 );
        TWL06S.put(7,  TWL06S_7 );
        TWL06S.put(8,  TWL06S_8 );
        TWL06S.put(9,  TWL06S_9 );
        TWL06S.put(10, TWL06S_10);
        TWL06S.put(11, TWL06S_11);
        TWL06S.put(12, TWL06S_12);
        TWL06S.put(13, TWL06S_13);
        TWL06S.put(14, TWL06S_14);
        TWL06S.put(15, TWL06S_15);

        ENABLE.put(2,  ENABLE_2 );
        ENABLE.put(3,  ENABLE_3 );
        ENABLE.put(4,  ENABLE_4 );
        ENABLE.put(5,  ENABLE_5 );
        ENABLE.put(6,  ENABLE_6 );
        ENABLE.put(7,  ENABLE_7 );
        ENABLE.put(8,  ENABLE_8 );
        ENABLE.put(9,  ENABLE_9 );
        ENABLE.put(10, ENABLE_10);
        ENABLE.put(11, ENABLE_11);
        ENABLE.put(12, ENABLE_12);
        ENABLE.put(13, ENABLE_13);
        ENABLE.put(14, ENABLE_14);
        ENABLE.put(15, ENABLE_15);

    }


    private Reader() {

    }
    public static Reader instance(Context aContext) {
        // Stored before the null check, so every call, not only the first, replaces the shared
        // context.
        context = aContext;
        if (INSTANCE == null) {
            synchronized (Reader.class) {
                INSTANCE = new Reader();
            }
        }
        return INSTANCE;
    }

    /**
     * This is run in a separate thread
     * @return duration of load
     */
    private synchronized long loadDictionary(Resources resources, String dictionaryName, Integer min, Integer max) throws InterruptedException {
        // Synchronized on this Reader, so two load threads pass through here one after the other
        // rather than at once; the result is the wall-clock time in milliseconds up to the end of
        // load.
        long start = System.currentTimeMillis();

        Log.i("WordSolver", "Load resources " + dictionaryName + " [" +min + "] to [" + max + "]");
        Log.i("WordSolver", "Free memory    " + Runtime.getRuntime().freeMemory());
        Log.i("WordSolver", "Total memory   " + Runtime.getRuntime().totalMemory());
        Log.i("WordSolver", "Maximum memory " + Runtime.getRuntime().maxMemory());

        // clear everything when the dictionary changes, otherwise only the requested lengths.
        IndexedDictionary indexedDict = IndexedDictionary.instance();
        // A switch to another dictionary drops every loaded length so words of two lists never
        // mix; recording the name below makes the next load of the same dictionary take the
        // partial-clear branch.
        if (!dictionaryName.equals(indexedDict.getName())) {
            indexedDict.clear();
        } else {
            indexedDict.clear(min.intValue(), max.intValue());
        }
        indexedDict.setName(dictionaryName);
        try {
            // Asks for the cleared lists to be collected before new files are read; any error from
            // the request is only logged.
            System.gc();
        } catch (Throwable t) {
            Log.e("WordSolver", "GC error " + t.getMessage());
        }
        load(resources, dictionaryName, min, max, indexedDict);
        return System.currentTimeMillis() - start;
    }

    /**
     * Reads each length from max down to min into dict, skipping lengths already loaded or still
     * loading, so a repeated call only fills gaps. A failure on one length marks it through
     * dict.error, and the loop goes on with the next length. A name other than SOWPODS, CSW12,
     * TWL06 or ENABLE, compared ignoring case, reads nothing.
     */
    private void load(Resources resources, String dictionaryName, Integer min, Integer max, IndexedDictionary dict) throws InterruptedException {
        // Load the largest words first.
        for (int index=max; index>=min; index--) {
            Log.i("WordSolver", "Check loading dict index [" + index + "] free mem [" + Runtime.getRuntime().freeMemory() + "]");
            try {
                if (dict.isLoaded(index) || dict.isLoading(index)) {
                    Log.i("WordSolver", "Already loaded dict index [" + index + "]");
                    continue;
                }
                Log.i("WordSolver", "Loading dict index [" + index + "]");
                // Load from assets
                AssetManager assetManager = resources.getAssets();
                // SOWPODS and CSW12 share one asset set; asset names carry no folder prefix, and
                // only lengths 2 to 15 have an entry.
                if (dictionaryName.equalsIgnoreCase("SOWPODS") || dictionaryName.equalsIgnoreCase("CSW12")) {
                    dict.read(context, assetManager.open(CSW12.get(index), AssetManager.ACCESS_BUFFER), index);
                } else if (dictionaryName.equalsIgnoreCase("TWL06")) {
                    dict.read(context, assetManager.open(TWL06S.get(index), AssetManager.ACCESS_BUFFER), index);
                } else if (dictionaryName.equalsIgnoreCase("ENABLE")) {
                    dict.read(context, assetManager.open(ENABLE.get(index), AssetManager.ACCESS_BUFFER), index);
                }
            } catch (Throwable t) {
                dict.error(index);
                Log.e("WordSolver", "Error loading dictionary: " + t.getCause());
                System.gc();
            }
        }
    }


    /**
     * True from the start of load until its thread ends; both the calling thread and the loader
     * thread write it.
     */
    public Boolean loading = false;
    /**
     * Writes the default range 2 to 8 back to preferences, swaps in a fresh IndexedDictionary and
     * reloads with those defaults. Clearing loading first lets this reload start even while an
     * earlier load thread still runs; the two then take turns through loadDictionary's lock.
     */
    public void resetLoad(final Resources resources, SharedPreferences prefs) {
        // Reset preferences to the default lengths
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("minLettersPref", "2");
        ed.putString("maxLettersPref", "8");
        ed.commit();
        // Reload with defaults
        loading = false;
        IndexedDictionary.newInstance();
        load(resources, prefs, true);
    }


    public void load(final Resources resources, SharedPreferences prefs) {
        load(resources, prefs, false);
    }


    /**
     * Returns at once while a load is in progress. With useDefaults the range is 2 to 8 whatever
     * the preferences hold; otherwise it comes from minLettersPref and maxLettersPref. The
     * dictionary name comes from dictPref, or TWL06 when that is unset.
     */
    public void load(final Resources resources, final SharedPreferences prefs, Boolean useDefaults) {
        try {
            if (loading) {
                return;
            }
            loading = true;

            // Load dictionary in a background thread
            final String dictionaryName = prefs.getString("dictPref", "TWL06");

            final Integer minLength;
            final Integer maxLength;
            if (useDefaults) {
                minLength = 2;
                maxLength = 8;
            } else {
                // Preferences hold these as strings; a non-numeric value throws
                // NumberFormatException here, which the catch below handles.
                minLength = new Integer(prefs.getString("minLettersPref", "2"));
                maxLength = new Integer(prefs.getString("maxLettersPref", "8"));
            }
            new Thread() {
                public void run() {
                    try {
                        long dur = loadDictionary(resources, dictionaryName, minLength, maxLength);
                        // Only loads taking over a second are reported, and seconds are truncated,
                        // so 2500 ms shows as 2 seconds.
                        if (dur > 1000) {
                            Message msg = new Message();
                            msg.obj = "Dictionary loaded in " + (dur/1000) + " seconds";
                            loadDictionaryHandler.sendMessage(msg);
                        }
                    } catch (Throwable t) {
                        Message msg = new Message();
                        msg.obj = "Failed to load dictionary: " + t.getMessage();
                        loadDictionaryHandler.sendMessage(msg);
                    } finally {
                        // Runs on success and on failure alike, so a later load can start.
                        loading = false;
                    }
                }
            }.start();
        } catch (RuntimeException e) {
            // Only a load that fails before its thread starts clears the flag here; a running
            // load clears it when its thread finishes.
            loading = false;
            throw e;
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread that first initialised Reader,
     * and messages from the loader thread are handled there; msg.obj + "" turns a null text into
     * the word null.
     */
    private static Handler loadDictionaryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("Application", msg.obj + "");
            Toast toast = Toast.makeText(context, msg.obj + "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    };

}

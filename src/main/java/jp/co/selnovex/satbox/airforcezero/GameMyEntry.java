/*
 * Adds one score to a top-99 list kept in the "prefkey" SharedPreferences, with a separate list
 * for each subPrefID. It reads the 99 stored score/date pairs, appends the new score with the
 * current time, sorts all 100 by score, highest first, and writes back the first 99, so the lowest
 * entry is dropped. Keys are "MyScore" or "MyDate", then subPrefID, then the two-digit rank "01"
 * to "99".
 */
package jp.co.selnovex.satbox.airforcezero;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class GameMyEntry {

    private Context context;
    private String subPrefID;
    private int entryScore;

    public GameMyEntry(Context context, String subPrefID, int entryScore) {
        this.context = context;
        this.subPrefID = subPrefID;
        this.entryScore = entryScore;
    }
    public void onMyScoreEntry() {
        SharedPreferences pref = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

        ArrayList<RankStrDelivery> itemSort = new ArrayList<RankStrDelivery>();
        itemSort.clear();
        // Empty slots read as score 0 with a placeholder date, so the list always has 99 entries,
        // even on first use.
        for (int i = 0; i < 99; i++) {
            String strRankNo = String.format("%02d", i + 1);
            int intScore = pref.getInt("MyScore"+this.subPrefID+strRankNo, 0);
            String strDate = pref.getString("MyDate"+this.subPrefID+strRankNo, "9999/99/99 99:99:99");
            itemSort.add(new RankStrDelivery(intScore, strDate, "" ,""));
        }
        Calendar cal = Calendar.getInstance();
        int myYear = cal.get(Calendar.YEAR);
        int myMonth = cal.get(Calendar.MONTH) + 1;
        int myDay = cal.get(Calendar.DAY_OF_MONTH);
        int myHour = cal.get(Calendar.HOUR_OF_DAY);
        int myMinute = cal.get(Calendar.MINUTE);
        int mySecond = cal.get(Calendar.SECOND);
        // Every field is zero-padded, so month 3 at hour 9 gives "/03/" and " 09:", and all stored
        // dates have one fixed width.
        String strDate = String.format("%04d", myYear) + "/"
                + String.format("%02d", myMonth) + "/"
                + String.format("%02d", myDay) + " "
                + String.format("%02d", myHour) + ":"
                + String.format("%02d", myMinute) + ":"
                + String.format("%02d", mySecond);
        // This 100th entry takes part in the sort. If it scores below all 99 stored scores, it
        // sorts last and is not saved.
        itemSort.add(new RankStrDelivery(this.entryScore, strDate , "",""));
        Collections.sort(itemSort, new Comparator<RankStrDelivery>() {
            public int compare(RankStrDelivery idata1, RankStrDelivery idata2) {
                // 降順
                int val1 = idata1.getRankNo();
                int val2 = idata2.getRankNo();
                return val2 - val1;
            }
        });
        SharedPreferences.Editor editor = pref.edit();
        // Index 0 holds the highest score and is written to rank "01".
        for (int j = 0; j < 99; j++) {
            String strRankNo = String.format("%02d", j + 1);
            RankStrDelivery rsd = itemSort.get(j);
            editor.putInt("MyScore"+this.subPrefID+strRankNo, rsd.getRankNo());
            editor.putString("MyDate"+this.subPrefID+strRankNo, rsd.getItem1());
        }
        // commit() writes the changes before it returns.
        editor.commit();
    }

}

/*
 * Singleton holding the length of each stage in a six-stage cycle, the stage last asked about, and
 * a game-over flag that callers set and read.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import java.util.HashMap;

public class StageManager {
	private static StageManager mSelf = null;
	private HashMap<Integer,Integer> mStageMap = new HashMap<Integer,Integer>();
	
	private int mStage;
	
	private boolean mGameOverFlag;
	
	private StageManager() {
		mStageMap.put(1, 70);
		mStageMap.put(2, 75);
		mStageMap.put(3, 75);
		mStageMap.put(4, 90);
		mStageMap.put(5, 120);
		mStageMap.put(6, 120);
		
		mStage = 1;
		
		mGameOverFlag = false;
	}
	
	public static StageManager getInstance(){
		if(null==mSelf){
			mSelf = new StageManager();
		}
		return mSelf;
	}
	
	public int getStageLength(int stage){
		// Asking for a length also makes that stage the one getStage returns.
		mStage = stage;

		// Stages repeat every six: 7 maps to 1 and 12 maps to 6. Stage 0 gives (-1 % 6) + 1 = 0,
		// which has no entry, so 0 is returned.
		int ns = ( (stage-1)%6) + 1;
		Integer ret = mStageMap.get(ns);

		if ( null != ret ) {
			return ret.intValue();
		}
		
		return 0;
	}
	
	public void release() {
		if(null!=mSelf){
			mSelf=null;
		}
	}
	
	public int getStage() {
		return mStage;
	}
	
	public void setGameOverFlag(boolean flag) {
		mGameOverFlag = flag;
	}
	
	public boolean getGameOverFlag() {
		return mGameOverFlag;
	}
	
	
}

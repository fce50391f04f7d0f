/*
 * Manages the on-screen pickup items as a single shared instance. It moves and draws every filled
 * slot of the inherited mObject array, and hit checks each slot against the player's craft. On
 * contact hit applies the item's effect, shows any score earned as a popup, clears the slot and
 * adds the score to its return value. A Rainbow pickup clears every non-boss enemy, turning each
 * one into a point item with an explosion and its bullets into star items, all added back into
 * this manager. release drops the shared instance so the next getInstance call builds a new one.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.BulletBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.ItemBase;
import jp.co.selnovex.satbox.airforcezero.parts.Message;
import jp.co.selnovex.satbox.airforcezero.parts.PointItem;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Green;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Orange;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Pink;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Purple;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Red;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Yellow;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.HitObject;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;
import jp.co.selnovex.satbox.airforcezero.util.Voice;

public class ItemManager extends BaseManager {

	/**
	 * Singleton
	 */
	private static ItemManager mSelf = null;
	/**
	 * Used to reach the other managers' shared instances and the app resources, and passed to
	 * every Message and item this class creates.
	 */
	private Context mContext;

	private ItemManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Lazily creates the instance on the first call. Later calls ignore their context argument and
	 * return that first instance until release sets mSelf back to null.
	 */
	public static ItemManager getInstance(Context context) {
		if (mSelf == null) {
			mSelf = new ItemManager(context);
		}
		return mSelf;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Does nothing while mObject is null; empty slots are skipped.
	 */
	public void move() {
		if (mObject != null) {
			for (int i = 0; i < mObject.length; i++) {
				if (mObject[i] != null) {
					mObject[i].move();
				}
			}
		}
	}

	/**
	 * Returns null when there is no array, the slot is empty or the index is out of range. Array
	 * indexing throws ArrayIndexOutOfBoundsException, a subclass of the caught type.
	 */
	public Position getPosition(int index) {
		Position pos = null;
		if (mObject != null) {
			try {
				BaseObject item = mObject[index];
				if (item != null) {
					pos = item.getPosition();
				}
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return pos;
	}

	/**
	 * The manager-wide overrides return null; per-item values come from the indexed overloads.
	 */
	@Override
	public Position getPosition() {
		return null;
	}

	public Size getSize(int index) {
		Size size = null;
		if (mObject != null) {
			try {
				BaseObject item = mObject[index];
				if (item != null) {
					size = item.getSize();
				}
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return size;
	}

	@Override
	public Size getSize() {
		return null;
	}

	/**
	 * An out-of-range index or an empty slot is silently ignored.
	 */
	public void setPostion(int index, Position pos) {
		if (mObject != null) {
			try {
				BaseObject obj = mObject[index];
				if (obj != null) {
					obj.setPosition(pos);
				}
			} catch (IndexOutOfBoundsException e) {
			}
		}
	}

	@Override
	public void setPosition(Position pos) {

	}

	@Override
	public void shot() {

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mObject != null) {
			for (int i = 0; i < mObject.length; i++) {
				if (mObject[i] != null) {
					mObject[i].draw(canvas);
				}
			}
		}
	}

	/**
	 * 
	 * @param allyMgr
	 *            自機のマネージャ
	 * @return 衝突時に得られる点数
	 */
	public int hit(AllyManager allyMgr) {
		int total = 0;
		if (mObject != null && allyMgr != null) {
			// After game over nothing is collected, and items stay in their slots.
			if (StageManager.getInstance().getGameOverFlag()) {
				return 0;
			}

			AllyBase ally = allyMgr.getObject();

			if (ally != null) {
				for (int i = 0; i < mObject.length; i++) {
					// Every slot is cast to ItemBase, so only ItemBase objects may be stored here.
					ItemBase item = (ItemBase) mObject[i];
					if (item != null) {
						Position ph = item.getPosition();
						Size sh = item.getSize();
						Position pt = ally.getPosition();
						Size st = ally.getSize();

						// Item rectangle first, player rectangle second.
						if (HitObject.isHit(ph, sh, pt, st)) {
							int score = 0;
							switch (item.getItem()) {
							case SpeedUp: {
								// A lower shot-speed value means a faster shot. If the manager
								// leaves the value unchanged (for example 3 stays 3), the item is
								// worth 1000 instead.
								int iShotSpeed = allyMgr.getShotSpeed();
								allyMgr.setShotSpeed(iShotSpeed - 1);
								if (iShotSpeed == allyMgr.getShotSpeed()) {
									// これ以上速くできない場合は1000点
									score = 1000;
								}
								// パワーアップの効果音声
								VoiceManager.getInstance(mContext).speak(
										Voice.SpeedUp);
								// パワーアップの効果音
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Powerup);
								// パワーアップエフェクトを表示
								ally.setPowerUp();
							}
								break;
							case DoubleShot: {
								// getShot is a bit mask: 1 normal, 2 double, 4 back, 8 power. For
								// example, a mask of 1 becomes 3 here; if bit 2 is already set,
								// the item scores 1000.
								if ((2 == (ally.getShot() & 2))) {
									// すでにある場合は1000点
									score = 1000;
								} else {
									ally.setShot(ally.getShot()| 2);
								}
								// パワーアップの効果音声
								VoiceManager.getInstance(mContext).speak(
										Voice.DoubleShot);
								// パワーアップの効果音
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Powerup);
								// パワーアップエフェクトを表示
								ally.setPowerUp();
							}
								break;
							case BackShot: {
								if ((4 == (ally.getShot() & 4))) {
									// すでにある場合は1000点
									score = 1000;
								} else {
									ally.setShot(ally.getShot()| 4);
								}
								// パワーアップの効果音声
								VoiceManager.getInstance(mContext).speak(
										Voice.BackShot);
								// パワーアップの効果音
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Powerup);
								// パワーアップエフェクトを表示
								ally.setPowerUp();
							}
								break;
							case PowerShot: {
								if ((8 == (ally.getShot() & 8))) {
									// すでにある場合は1000点
									score = 1000;
								} else {
									// The power bit replaces the normal bit. For example, 3
									// (normal and double) becomes 11 and then 10.
									ally.setShot(ally.getShot()| 8);
									// 通常弾があれば２つ同時は不要
									if(1==(ally.getShot() & 1))
									{
										ally.setShot(ally.getShot() - 1);
									}
								}
								VoiceManager.getInstance(mContext).speak(
										Voice.PowerShot);
								// パワーアップの効果音
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Powerup);
								// パワーアップエフェクトを表示
								ally.setPowerUp();
							}
								break;
							case Shield: {
								int iPower = ally.getPower();
								// Shield strength is capped at 9, and gainPower is only called
								// below that. If power is unchanged afterwards, the item scores
								// 1000.
								if (9 > iPower) {
									ally.gainPower(1);
								}
								if (iPower == ally.getPower()) {
									// 盾の強さがこれ以上強くならない場合
									// 1000点取得
									score = 1000;
								}
								// 盾の効果音
								VoiceManager.getInstance(mContext).speak(
										Voice.Shield);
								// パワーアップの効果音
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Powerup);
								// パワーアップエフェクトを表示
								ally.setPowerUp();
								allyMgr.setImage(mContext.getResources(), 9);
							}
								break;
							// Gives no score, so no popup appears. The sweep may add new items to
							// this same array while it is being iterated.
							case Rainbow: {
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Flash);
								// 画面にいるすべての敵を葬り去る
								destroyEnemy();
							}
								break;
							// Star colours are worth 10, 20, 30, 40 and 50 points, from red to
							// green.
							case Star_Red: {
								score = 10;
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
							case Star_Orange:
							{
								score = 20;
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
							case Star_Purple:
							{
								score = 30;
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
							case Star_Yellow:
							{
								score = 40;
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
							case Star_Green:
							{
								score = 50;
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
								
							case Black: {
								VoiceManager.getInstance(mContext).speak(
										Voice.Black);
								// Raises the shot-speed value by one, which slows the shot. Only
								// if it cannot rise further is one upgrade stripped. The inner
								// breaks leave the switch with a score of 0.
								int iShotSpeed = allyMgr.getShotSpeed();
								allyMgr.setShotSpeed(iShotSpeed + 1);
								if (iShotSpeed == allyMgr.getShotSpeed()) {
									// これ以上遅くできない場合
									int iShot = ally.getShot();
									// まずSCATTER
									if ((iShot & 8) != 0) {
										iShot -= 8;
										iShot |= 1;
										ally.setShot(iShot);
										break;
									}
									if ((iShot & 2) != 0) {
										iShot -= 2;
										ally.setShot(iShot);
										break;
									}
									if ((iShot & 4) != 0) {
										iShot -= 4;
										ally.setShot(iShot);
										break;
									}
									int power = ally.getPower();
									if (power > 0) {
										--power;
										ally.setPower(power);
										break;
									}
									// 不運の代償
									score = -1000;
								}
							}
								break;
							case Item_Point: {
								// Uses the score that destroyEnemy copied from the destroyed
								// enemy.
								score = item.getScore();
								EffectSoundManager.getInstance(mContext).play(
										EffectSoundFrequency.Star_Item);
							}
								break;
							}
							// Zero scores show no popup; a penalty shows as "-1000" at the item's
							// position.
							if (score != 0) {
								// スコアを表示する
								Message msg = new Message(ph, mContext, String
										.valueOf(score));
								MessageManager.getInstance(mContext).addObject(
										msg);
							}
							// The slot is cleared whatever the score, so each item is collected
							// once.
							mObject[i] = null;
							total += score;
						}
					}
				}
			}
		}
		return total;
	}

	/**
	 * The parent release runs before the shared reference is dropped.
	 */
	@Override
	public void release() {
		// 親のリリース
		super.release();

		// 自身のリリース
		if (mSelf != null) {
			mSelf = null;
		}
	}

	/**
	 * 画面にいる強敵以外の敵を消す。
	 * ここで星を出す、弾も消す。
	 */
	private void destroyEnemy() {
		EnemyManager em = EnemyManager.getInstance(mContext);
		if (em != null) {
			// The loop bound is countObject() while em.mObject is indexed directly.
			for (int i = 0; i < em.countObject(); i++) {
				EnemyBase enemy = (EnemyBase) em.mObject[i];
				if (enemy != null) {
					// レインボーは強敵以外を消す
					if (EnemyKind.Boss1 == enemy.getEnemyKind()
							|| EnemyKind.Boss2 == enemy.getEnemyKind()
							|| EnemyKind.Boss3 == enemy.getEnemyKind()
							|| EnemyKind.Boss4 == enemy.getEnemyKind()
							|| EnemyKind.Boss5 == enemy.getEnemyKind()
							|| EnemyKind.Boss6 == enemy.getEnemyKind()) {
						continue;
					}
					EnemyExplode explode = null;
					PointItem star = null;
					// Type1 to Type6 each leave a PointItem worth the enemy's own score, using the
					// matching enemy_star drawable, plus an explosion. Any other kind gets neither
					// but is still removed below.
					switch (enemy.getEnemyKind()) {
					case Type1:
						// 敵の位置にスターを配置
						star = new PointItem(enemy.getPosition(), mContext);
						// スコアを設定
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star1);
						// 同時に爆発エフェクトを登録する
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					case Type2:
						star = new PointItem(enemy.getPosition(), mContext);
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star2);
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					case Type3:
						star = new PointItem(enemy.getPosition(), mContext);
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star3);
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					case Type4:
						star = new PointItem(enemy.getPosition(), mContext);
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star4);
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					case Type5:
						star = new PointItem(enemy.getPosition(), mContext);
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star5);
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					case Type6:
						star = new PointItem(enemy.getPosition(), mContext);
						star.setScore(enemy.getScore());
						star.setImage(mContext.getResources(),
								R.drawable.enemy_star6);
						explode = new EnemyExplode(enemy.getPosition(),
								mContext);
						ExplodeManager.getInstance(mContext)
								.addObject(explode);
						break;
					}

					// Added to the singleton, which is this manager while mSelf is current.
					if (star != null) {
						// 星アイテムを追加する
						getInstance(mContext).addObject(star);
					}

					// 爆発するときに弾を落とす
					// 弾も素早く消す。
					// 爆発で弾を落とす。
					ItemManager im = getInstance(mContext);
					EnemyBulletManager em2 = EnemyBulletManager
							.getInstance(mContext);
					// Runs for every removed enemy, including kinds that left no PointItem.
					for (int m = 0; m < em2.countObject(); m++) {
						BulletBase bb = (BulletBase) em2.mObject[m];
						if (bb != null) {
							// A bullet is paired with this enemy when its id equals the enemy's
							// slot index i. Each paired bullet becomes a coloured star at its
							// position (Type1 red through Type6 pink), and its bullet slot is
							// cleared.
							if (i == bb.getId()) {
								switch (enemy.getEnemyKind()) {
								case Type1:
									im.addObject(new StarItem_Red(bb
											.getPosition(), mContext));
									break;
								case Type2:
									im.addObject(new StarItem_Orange(bb
											.getPosition(), mContext));
									break;
								case Type3:
									im.addObject(new StarItem_Purple(bb
											.getPosition(), mContext));
									break;
								case Type4:
									im.addObject(new StarItem_Yellow(bb
											.getPosition(), mContext));
									break;
								case Type5:
									im.addObject(new StarItem_Green(bb
											.getPosition(), mContext));
									break;
								case Type6:
									im.addObject(new StarItem_Pink(bb
											.getPosition(), mContext));
									break;
								}
								em2.mObject[m] = null;
							}
						}
					}
					// The enemy is deleted only after its bullets are matched, so index i still
					// identifies it during that loop.
					em.deleteObject(i);
				}
			}
		}
	}
}

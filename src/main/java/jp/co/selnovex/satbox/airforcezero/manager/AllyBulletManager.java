/*
 * Manages the player's shots during play: it creates bullets according to a fighter's shot flags,
 * moves and draws them, and resolves their collisions with enemies, enemy bullets and rocks.
 * Bullets live in the mObject array inherited from BaseManager, and a slot set to null is how a
 * bullet is removed, so every loop here skips null slots. A kill fans out into the shared
 * ExplodeManager, ItemManager, EffectSoundManager and EnemyBulletManager singletons, which get
 * explosions, point and power-up items, sounds and bullet removals. The collision methods return
 * score only for bosses and rocks, and the enemy pass also runs the bullet-versus-enemy-bullet
 * pass before it returns.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.event.BossDefeatListener;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBullet_Double;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBullet_Normal;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBullet_Power;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.BlackItem;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_BigOrange;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_BigPurple;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_BigYellow;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_SmallOrange;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_SmallPurple;
import jp.co.selnovex.satbox.airforcezero.parts.BossExplode_SmallYellow;
import jp.co.selnovex.satbox.airforcezero.parts.BulletBase;
import jp.co.selnovex.satbox.airforcezero.parts.DoubleShotItem;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.ItemBase;
import jp.co.selnovex.satbox.airforcezero.parts.PointItem;
import jp.co.selnovex.satbox.airforcezero.parts.PowerShotItem;
import jp.co.selnovex.satbox.airforcezero.parts.RockBase;
import jp.co.selnovex.satbox.airforcezero.parts.RockExplode;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldExplode;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldItem;
import jp.co.selnovex.satbox.airforcezero.parts.SpeedItem;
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
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 *味方の弾の動きを管理するクラス
 */
public class AllyBulletManager extends BaseManager {
    
    /**
     * 自身のインスタンス変数
     */
    private static AllyBulletManager mSelf = null;

    /**
     * コンストラクタ
     * @param context アプリケーションのコンテキスト
     */
    private AllyBulletManager(Context context) {
        // The constructor is private, so callers must get the instance through getInstance().
        super(context);
    }

    /**
     * インスタンス取得メソッド
     * 初めて呼び出したときにインスタンスを生成し
     * それを保持しつづけます。
     * @param context アプリケーションのコンテキスト
     * @return このクラスのインスタンス
     */
    public static AllyBulletManager getInstance(Context context){
        // The instance is built on the first call only. A context passed on later calls is ignored
        // until release() clears mSelf.
        if( mSelf == null ){
            mSelf = new AllyBulletManager(context);
        }
        // Returns the same object on each call until release() sets mSelf back to null.
        return mSelf;
    }
    
    /**
     * 弾を追加するメソッド
     * パラメータに渡された戦闘機がもつ発射タイプに応じて弾を追加し
     * 射撃音を鳴らします。
     * @param ally 戦闘機
     */
    public void addBullet(AllyBase ally){
        // A null fighter adds nothing and plays no sound. For a non-null fighter the shot sound
        // plays even when none of the checked bits is set, so a shot value of 0 makes a sound with
        // no bullet.
        if( null != ally) {
            // shot is read as bit flags: bit 1 is normal, bit 2 is double and bit 8 is power.
            int shot = ally.getShot();
            // The normal shot fires only when neither upgrade bit is set. For example, shot 1
            // gives one normal bullet, while shot 3 (1|2) gives only the two double bullets.
            if ((1 == (shot & 1)) && 
                (2 != (shot & 2)) &&
                (8 != (shot & 8))) {
                addNormalShot(ally);
            }
            
            // The double and power checks are independent. Shot 10 (2|8) fires both groups, which
            // is 2 + 3 = 5 bullets in one call.
            if(2 == (shot & 2)){
                addDoubleShot(ally);
            }
            
            // The power group is added after the double group, so its bullets go into slots after
            // the double bullets, in the order addObject stores them.
            if (8 == (shot & 8)) {
                addPowerShot(ally);
            }
            
            // 射撃音を再生する
            EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Shot);
        }
    }
    
    /**
     * 通常発射タイプの弾を追加するメソッド
     * @param ally 戦闘機
     */
    private void addNormalShot(AllyBase ally) {
        // Exactly one bullet is created per call. Its start position and motion come from the
        // fighter passed to the AllyBullet_Normal constructor.
        BulletBase bullet = new AllyBullet_Normal(ally, mContext);
        addObject(bullet);
    }
    
    /**
     * 拡散発射タイプの弾を追加するメソッド
     * @param ally 戦闘機
     */
    private void addDoubleShot(AllyBase ally){
        // Two bullets are created, and the loop index 0 or 1 is passed to the constructor so that
        // each one can take its own path.
        for(int i = 0; i < 2; i++){
            BulletBase bullet = new AllyBullet_Double(ally, mContext, i);
            addObject(bullet);
        }
    }
    
    /**
     * 波動発射タイプの弾を追加するメソッド
     * @param ally 戦闘機
     */
    private void addPowerShot(AllyBase ally){
        // Three bullets are created, and each receives its index 0, 1 or 2 so that
        // AllyBullet_Power can tell them apart.
        for (int i = 0; i < 3; i++) {
            BulletBase bullet = new AllyBullet_Power(ally, mContext, i);
            addObject(bullet);
        }
    }
    
    /**
     *  このオブジェクトを移動するメソッド
     */
    public void move() {
        // mObject may still be null before any bullet has been stored. Inside the loop, the slots
        // that collisions have cleared are skipped.
        if( null != mObject){
            for(int i = 0; i < mObject.length; i++){
                if( null!= mObject[i]){
                    mObject[i].move();
                }
            }
        }
    }
    
    /**
     * 指定されたIDの弾の位置情報を返すメソッド
     * @param index 弾のID
     * @return 弾の位置情報
     */
    public Position getPosition(int index) {
        // Returns null when there is no array, when the slot is empty, or when the index is
        // outside the array. The catch turns a bad index, negative or too large, into a null
        // result instead of an exception.
        Position position = null; 
        if (null != mObject) {
            try {
                // The array is indexed directly, so the index is a slot position in mObject, not a
                // count of live bullets.
                BaseObject bullet = mObject[index];
                if (null != bullet) {
                    position = bullet.getPosition();
                }
            }
            catch( IndexOutOfBoundsException e ) {}
        }
        return position;
    }
    
    /**
     * このクラスのメソッド、用意されていません
     */
    @Override
    public Position getPosition() { return null; }

    /**
     * 指定されたIDの弾のサイズ情報を取得するメソッド
     * @param index 弾のID
     * @return 弾のサイズ情報
     */
    public Size getSize(int index) {
        // Uses the same lookup rules as getPosition(int): null for no array, an empty slot or an
        // out-of-range index.
        Size size = null; 
        if (null != mObject) {
            try {
                BaseObject bullet = mObject[index];
                if (null != bullet) {
                    size = bullet.getSize();
                }
            }
            catch( IndexOutOfBoundsException e ) {}
        }
        return size;
    }
    
    /**
     * このクラスのメソッド、用意されていません
     */
    @Override
    public Size getSize() { return null; }

    /**
     * 指定されたIDの弾の位置情報を変更するメソッド
     * @param index 弾のID
     * @param position 位置情報
     */
    public void setPostion(int index, Position position) {
        // setPostion silently does nothing when the array is missing, the slot is empty or the
        // index is out of range, so callers get no signal that the write was dropped.
        if (null != mObject) {
            try {
                BaseObject bullet = mObject[index];
                if (null != bullet) {
                    bullet.setPosition(position);
                }
            }
            catch (IndexOutOfBoundsException e) {}
        }
    }
    
    /**
     * このクラスのメソッド、用意されていません
     */
    @Override
    public void setPosition(Position position) {}
    
    /**
     * このクラスのメソッド、用意されていません
     */
    @Override
    public void shot(){}
    
    /**
     * 弾を描画するメソッド
     *@param canvas キャンバス
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Draws only the occupied slots. Bullets cleared by a collision earlier in the frame have
        // no draw call.
        if (null != mObject) {
            for (int i = 0; i < mObject.length; i++) {
                if (null != mObject[i]) {
                    mObject[i].draw(canvas);
                }
            }
        }
    }
    
    /**
     * 弾と各敵とのヒット判定を行うメソッド
     *@param emeny 敵管理クラス
     *@return 加算スコア
     */
    public int hitBullet(EnemyManager emeny) {
        // Only boss kills add to gainScore directly. Ordinary enemies pay out through a PointItem
        // that the player must collect.
        int gainScore = 0;
        // A single Random instance is shared by all the boss item scatter offsets in this call.
        Random rand = Random.getInstance();
        
        if (null != mObject) {
            for (int i = 0; i < mObject.length; i++) {
                // The cast is valid because addBullet only stores BulletBase subclasses in
                // mObject.
                BulletBase allyBullet = (BulletBase)mObject[i];
                
                if (null != allyBullet) { 
                    // The bullet's position and size are read once and reused against every enemy,
                    // so the bullet is treated as fixed for the whole pass.
                    Position bulletPosisiton = allyBullet.getPosition();
                    Size bulletSize = allyBullet.getSize();
                    
                    // The extra condition ends the enemy scan as soon as this bullet's slot is
                    // cleared, so a spent bullet cannot go on to damage more enemies.
                    for (int j = 0; j < emeny.countObject() && null != mObject[i]; j++) {
                        EnemyBase enemy = (EnemyBase)emeny.getObject(j);
                        
                        if (null != enemy) {
                            // 当たり判定の処理
                            Position objPosition = enemy.getPosition();
                            Size objSize = enemy.getSize();
                            
                            // 当たった場合、 
                            if (HitObject.isHit(bulletPosisiton, bulletSize,
                                                objPosition, objSize)) {
                                // Each overlap costs both sides one power. A bullet with power 3
                                // can therefore absorb three hits before its slot is cleared.
                                enemy.gainPower(-1);            // 敵に1のダメージを与える
                                allyBullet.gainPower(-1);       // 自機弾に1のダメージを与える                                
                                // 自機弾の威力が0以下になった場合は自機弾を削除する
                                if (1 > allyBullet.getPower()) {
                                    // Only the slot is cleared. The local allyBullet still refers
                                    // to the object, and later code uses it for the boss item
                                    // spawn point and the shield effect position.
                                    mObject[i] = null;
                                }
                                // 敵の耐久値が0以下になった場合は削除する
                                if (enemy.getPower() < 1) {
                                    // item stays null for the boss kinds and for any unlisted
                                    // kind, so the shared add after the switch only fires for
                                    // Type1 to Type6.
                                    PointItem item = null;
                                    // The kind is kept in a local variable because the
                                    // enemy-bullet conversion below switches on it again to pick
                                    // the star colour.
                                    EnemyKind enemyKind = enemy.getEnemyKind();
                                    switch (enemyKind) {
                                        // Type1 to Type6 differ only in the drawable. Each plays
                                        // the destroy sound, drops a 100-point PointItem at the
                                        // enemy's position and adds a normal explosion, with no
                                        // change to gainScore.
                                        case Type1:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star1);
                                            EnemyExplode ex = new EnemyExplode(enemy.getPosition(), 
                                                                               mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex);
                                            break;
                                        case Type2:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star2);
                                            EnemyExplode ex2 = new EnemyExplode(enemy.getPosition(),
                                                                                mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex2);
                                            break;
                                        case Type3:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star3);
                                            EnemyExplode ex3 = new EnemyExplode(enemy.getPosition(),
                                                                                mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex3);
                                            break;
                                        case Type4:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star4);
                                            EnemyExplode ex4 = new EnemyExplode(enemy.getPosition(),
                                                                                mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex4);
                                            break;
                                        case Type5:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star5);
                                            EnemyExplode ex5 = new EnemyExplode(enemy.getPosition(),
                                                                                mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex5);
                                            break;
                                        case Type6:
                                            emeny.playEffectSound(EffectSoundFrequency.Enemy_Destroy);
                                            item = new PointItem(enemy.getPosition(),mContext);
                                            item.setScore(100);
                                            item.setImage(mContext.getResources(),
                                                          R.drawable.enemy_star6);
                                            EnemyExplode ex6 = new EnemyExplode(enemy.getPosition(),
                                                                                mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex6);
                                            break;
                                        // Boss1 adds its own score at once and scatters 26
                                        // PointItems worth 400 each, on top of a big purple
                                        // explosion.
                                        case Boss1:
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_BigPurple ex_pb = new BossExplode_BigPurple(enemy.getPosition(), 
                                                                                                 mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex_pb);
                                            
                                            // 点数を加算する
                                            gainScore+=enemy.getScore();
                                            // アイテムを追加する
                                            for(int k=0; k<26; k++){
                                                // The scattered items start at the killing bullet's
                                                // position, not at the boss's position, so they
                                                // appear where the shot landed.
                                                PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star3);
                                                pb.setScore(400);
                                                // Integer division truncates toward zero. k=0 gives
                                                // (0-13)/2 = -6, k=12, 13 and 14 all give 0, and
                                                // k=25 gives 6, so the 26 items fan out from -6 to 6
                                                // with three moving straight.
                                                pb.setDirectionX((k-13)/2);
                                                // Each item is then shifted by its own random amount
                                                // from rand on both axes, so the items do not stack
                                                // on one spot.
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,
                                                                            pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            break;
                                        case Boss2:
                                            // Boss2 plays the boss destroy sound, adds its score
                                            // and a small purple explosion, then drops 16 items
                                            // worth 200 each.
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_SmallPurple exs_pb = new BossExplode_SmallPurple(enemy.getPosition(), 
                                                                                                         mContext);
                                            ExplodeManager.getInstance(mContext).addObject(exs_pb);
                                            
                                            // 点数を加算する
                                            gainScore+=enemy.getScore();
                                            // アイテムを追加する
                                            for(int k=0; k<16; k++){
                                                PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star3);
                                                pb.setScore(200);
                                                // With 16 items and an offset of 13, k=0 gives -6
                                                // and k=15 gives (15-13)/2 = 1, so the spread here
                                                // runs from -6 to 1.
                                                pb.setDirectionX((k-13)/2);
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            break;
                                        case Boss3:
                                            // Boss3 uses the small orange explosion and drops 26
                                            // items worth 600 each. It uses the same -6 to 6
                                            // horizontal spread as Boss1.
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_SmallOrange exs_ob = new BossExplode_SmallOrange(enemy.getPosition(), 
                                                                                                         mContext);
                                            ExplodeManager.getInstance(mContext).addObject(exs_ob);
                                            
                                            // 点数を加算する
                                            gainScore+=enemy.getScore();
                                            // アイテムを追加する
                                            for(int k=0; k<26; k++){
                                                PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star2);
                                                pb.setScore(600);
                                                pb.setDirectionX((k-13)/2);
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            
                                            break;
                                            
                                        case Boss4:
                                            // Boss4 uses the small yellow explosion and drops 20
                                            // items worth 1000. Centred on 10, k=0 gives -5 and
                                            // k=19 gives 9/2 = 4.
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_SmallYellow exs_yb = new BossExplode_SmallYellow(enemy.getPosition(), 
                                                                                                         mContext);
                                            ExplodeManager.getInstance(mContext).addObject(exs_yb);
                                            
                                            // 点数を加算する
                                            gainScore+=enemy.getScore();
                                            // アイテムを追加する
                                            for(int k=0; k<20; k++){
                                                PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star4);
                                                pb.setScore(1000);
                                                pb.setDirectionX((k-10)/2);
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            
                                            break;
                                            
                                        case Boss5:
                                            // Boss5 uses the big orange explosion and drops 30
                                            // items worth 800. Centred on 15, k=0 gives -7 and
                                            // k=29 gives 14/2 = 7.
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_BigOrange ex_ob = new BossExplode_BigOrange(enemy.getPosition(), 
                                                                                                    mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex_ob);
                                            
                                            // 点数を加算する
                                            gainScore+=enemy.getScore();
                                            // アイテムを追加する
                                            for(int k=0; k<30; k++){
                                                PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star2);
                                                pb.setScore(800);
                                                pb.setDirectionX((k-15)/2);
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            
                                            break;
                                            
                                        case Boss6:
                                            // Boss6 uses the big yellow explosion and drops 32
                                            // items worth 1200. Centred on 16, k=0 gives -8 and
                                            // k=31 gives 15/2 = 7.
                                            emeny.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            BossExplode_BigYellow ex_yb = new BossExplode_BigYellow(enemy.getPosition(),
                                                                                                    mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex_yb);
                                            
                                            // 点数を加算する
                                            gainScore += enemy.getScore();
                                            // アイテムを追加する
                                            for(int k = 0; k < 32; k++){
                                            	PointItem pb = new PointItem(allyBullet.getPosition(),
                                                                             mContext);
                                                pb.setImage(mContext.getResources(),
                                                            R.drawable.enemy_star4);
                                                pb.setScore(1200);
                                                pb.setDirectionX((k-16)/2);
                                                pb.setPosition(new Position(pb.getPosition().x+ rand.nextInt(30)-15,pb.getPosition().y+ rand.nextInt(400)-35));        
                                                ItemManager.getInstance(mContext).addObject(pb);
                                            }
                                            
                                            break;
                                        // Any other kind gets no sound, explosion, score or item
                                        // here, but it still goes through the bullet cleanup,
                                        // deletion and listener check below.
                                        default:
                                            break;
                                    }
                                    // This is where the single PointItem for Type1 to Type6 is
                                    // handed to ItemManager. Bosses already added theirs inside
                                    // the loop.
                                    if( null != item ){
                                        ItemManager.getInstance(mContext).addObject(item);
                                    }
                                    
                                    // 倒した敵が撃った弾をアイテムに変える
                                    ItemManager itemManager = ItemManager.getInstance(mContext);
                                    // When an enemy dies, its bullets still in flight are looked
                                    // up in the enemy bullet manager so they can be cleared.
                                    EnemyBulletManager enemyBullet = EnemyBulletManager.getInstance(mContext);
                                    // The enemy bullet array is read through its mObject field
                                    // directly, so slots are indexed exactly as that manager
                                    // stores them.
                                    for( int k=0; k<enemyBullet.countObject(); k++){
                                        BulletBase bullet = (BulletBase) enemyBullet.mObject[k];
                                        if( null != bullet){
                                            // 倒した敵の弾の場合、アイテムを追加する
                                            if( j == bullet.getId()){
                                                // The star colour follows the dead enemy's kind, and
                                                // each matching bullet becomes one StarItem at that
                                                // bullet's position.
                                                switch(enemyKind){
                                                case Type1:
                                                    itemManager.addObject(new StarItem_Red(bullet.getPosition(),
                                                                                           mContext));
                                                    break;
                                                case Type2:
                                                    itemManager.addObject(new StarItem_Orange(bullet.getPosition(),mContext));
                                                    break;
                                                case Type3:
                                                    itemManager.addObject(new StarItem_Purple(bullet.getPosition(),
                                                                                              mContext));
                                                    break;
                                                case Type4:
                                                    itemManager.addObject(new StarItem_Yellow(bullet.getPosition(),
                                                                                              mContext));
                                                    break;
                                                case Type5:
                                                    itemManager.addObject(new StarItem_Green(bullet.getPosition(),
                                                                                             mContext));
                                                    break;
                                                case Type6:
                                                    itemManager.addObject(new StarItem_Pink(bullet.getPosition(),
                                                                                            mContext));
                                                    break;
                                                // For bosses and other kinds no star is made, but
                                                // the matching bullets are still removed by the line
                                                // after the switch.
                                                default:
                                                    break;
                                                }
                                                // 弾を消す
                                                enemyBullet.mObject[k] = null;
                                            }
                                        }
                                    }
                                    
                                    // 敵を消す
                                    emeny.deleteObject(j);
                                    
                                    // 敵のリスナーを確認する
                                    BossDefeatListener listener = enemy.getBossDefeatListener();
                                    // The listener is read from the local enemy reference after
                                    // deleteObject, so it is still reachable. Any enemy that
                                    // carries a listener triggers defeatBoss, whatever its kind.
                                    if (listener != null) {
                                        listener.defeatBoss();
                                    }
                                }
                                else {
                                    // When the enemy survives the hit, a hit sound and a shield
                                    // effect play at the bullet's position. This happens even if
                                    // the same hit used up the bullet and cleared its slot.
                                    EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Hit);
                                    ShieldExplode sh_ex = new ShieldExplode(allyBullet.getPosition(),
                                                                            mContext);
                                    ExplodeManager.getInstance(mContext).addObject(sh_ex);
                                } 
                            }
                        }
                    }
                }
            }
        } 
        // 敵弾
        hitBullet(emeny.getEnemyBulletManager());
         
        // The bullet-versus-enemy-bullet pass has already run at this point. It adds no score, so
        // the value returned is the sum of boss scores only.
        return gainScore;
    }
    /**
     * 自機弾と敵弾の当たり判定を行うメソッド
     * 当たった自機弾は消し、耐久値が尽きた敵弾も消す
     */
    private void hitBullet(EnemyBulletManager enemyBullet) {
        // Runs after the enemy pass on the same call, so only bullets that survived the enemy
        // collisions can hit enemy bullets.
        if(null !=mObject) {
            for(int i = 0; i < mObject.length; i++){
                // Unlike the enemy pass, a hit here removes the player bullet outright, whatever
                // power it has left.
                BulletBase allyBullet = (BulletBase)mObject[i];
                if (null != allyBullet) {                    
                    
                    // 当たり判定
                    Position bulletPosisiton = allyBullet.getPosition();
                    Size bulletSize = allyBullet.getSize();
                    
                    // The scan over enemy bullets ends as soon as this bullet's slot is cleared,
                    // so one player bullet damages at most one enemy bullet.
                    for(int j = 0; j < enemyBullet.countObject() && null != mObject[i]; j++){
                        BulletBase enemy = (BulletBase)enemyBullet.mObject[j];
                        if (null != enemy) {
                            // Only enemy bullets whose getIsDestroy() is true are tested. Other
                            // enemy bullets pass through player bullets with no effect on either
                            // side.
                            if( enemy.getIsDestroy()) {
                                // 当たり判定の処理
                                Position objPosition = enemy.getPosition();
                                Size objSize = enemy.getSize();
                                // 当たった場合、 
                                if (HitObject.isHit(bulletPosisiton, bulletSize, 
                                                    objPosition, objSize)) {
                                    // 敵弾に1のダメージを与える
                                    enemy.gainPower(-1);
                                    
                                    // 自機弾を消す
                                    mObject[i] = null;
                                                        
                                    // 敵弾の耐久値が0以下になった場合は削除する
                                    if (enemy.getPower() < 1) {
                                        // 敵弾を消す
                                        EffectSoundManager.getInstance(mContext).play(
                                            EffectSoundFrequency.Enemy_Destroy);
                                        // The enemy bullet's slot is cleared only when its power
                                        // drops below 1. A bullet with power 2 needs two separate
                                        // player bullets to remove it.
                                        enemyBullet.mObject[j] = null;
                                    }
                                }
                            } 
                        }
                    }
                }
            }
        }
    }
    /**
     * Resolves player bullets against rocks and returns the total score of the rocks destroyed.
     * Rocks add their score directly instead of through PointItems, and a broken rock may drop a
     * power-up through createItem.
     */
    public int hitBullet(RockManager rockManager, ItemManager itemManager) {
        int gainScore = 0;
                
        if (null != mObject) {
            for (int i = 0; i < mObject.length; i++) {
                BulletBase allyBullet = (BulletBase)mObject[i];
                
                if (null != allyBullet) {
                    // 当たり判定
                    Position bulletPosisiton = allyBullet.getPosition();
                    Size bulletSize = allyBullet.getSize();
                    
                    // The scan over rocks ends once this bullet's slot is cleared, which limits a
                    // bullet to as many rock hits as its power allows.
                    for (int j = 0; j < rockManager.countObject() && null != mObject[i]; j++) {
                        RockBase rock = (RockBase)rockManager.getObject(j);
                        if (null != rock) {
                            // Only rocks whose isDestroy() returns true take part in collisions.
                            // Other rocks are not checked against bullets.
                            if (rock.isDestroy()) {
                                // 当たり判定の処理
                                Position objPosition = rock.getPosition();
                                Size objSize = rock.getSize();
                                
                                // 当たった場合、 
                                if (HitObject.isHit(bulletPosisiton, bulletSize, objPosition, objSize)) {
                                    // As with enemies, each overlap costs one power on both the
                                    // rock and the bullet.
                                    rock.gainPower(-1);     // 岩に1のダメージを与える
                                    allyBullet.gainPower(-1); // 自機弾に1のダメージを与える
                                    
                                    // 自機弾の威力が0以下になった場合は自機弾を削除する
                                    if (1 > allyBullet.getPower()) {
                                        // Clearing the slot also ends the rock loop through its
                                        // null check, though the rest of this iteration still runs
                                        // with the local reference.
                                        mObject[i] = null;
                                    }
                                    
                                    // 岩の耐久値が0以下になった場合は削除する
                                    if (rock.getPower() < 1) {
                                        // 爆発アニメーションを追加する
                                        if (EnemyKind.Rock1 == rock.getRockKind()) {
                                            // The Rock1 kind gets the normal enemy explosion, and
                                            // every other rock kind gets the rock explosion.
                                            EnemyExplode ex = new EnemyExplode(rock.getPosition(), mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex);
                                        }
                                        else {
                                            RockExplode ex2 = new RockExplode(rock.getPosition(), mContext);
                                            ExplodeManager.getInstance(mContext).addObject(ex2);
                                        }
                                        // 点数を加算する
                                        gainScore += rock.getScore();
                                        // 岩を消す
                                        rockManager.playEffectSound(EffectSoundFrequency.Meteor_Destroy);
                                        // objPosition was read before the rock is deleted, so
                                        // createItem still has the broken rock's position after
                                        // removal.
                                        rockManager.deleteObject(j);
                                        
                                        // 隕石を壊した位置にアイテムを生成する
                                        createItem(objPosition, itemManager);
                                        
                                    }
                                    else {
                                        // When the rock survives, a hit sound and a shield effect
                                        // play at the bullet's position, matching the enemy case.
                                        EffectSoundManager.getInstance(mContext).play(
                                            EffectSoundFrequency.Hit);
                                        ShieldExplode sh_ex = new ShieldExplode(allyBullet.getPosition(), mContext);
                                        ExplodeManager.getInstance(mContext).addObject(sh_ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return gainScore;
    }
    
    /**
     * 隕石を破壊したときに出現するアイテムの種類をランダムで決めるメソッド
     * 次の中からランダムなアイテムを追加する
     * スピード
     * ダブルショット
     * パワーショット
     * シールド
     * @param position アイテムを出す位置
     * @param itemManager アイテムの管理クラス
     */
    private void createItem(Position position, ItemManager itemManager){
        // The new item is built with the item manager's context rather than this manager's
        // mContext.
        Context context = itemManager.getContext();
        ItemBase item;
        // One random value chooses the item kind, and a second, separate draw below decides the
        // stage-6 override.
        int r = Random.getInstance().nextInt(5);
        switch(r){
        case 0:
            item = new SpeedItem(position, context);
            break;
        case 1:
            item = new DoubleShotItem(position, context);
            break;
        // Values 2 and 3 both give a PowerShotItem, so it takes two of the switch's values, where
        // each other item takes one.
        case 2:
        case 3:
            item = new PowerShotItem(position, context);
            break;
            
        case 4:
            item = new ShieldItem(position, context);
            break;
        case 5:
        case 6:
            item = new BlackItem(position, context);
            break;    
        default:
            // Values with no case leave item null, so nothing is added unless the stage-6 override
            // below replaces it.
            item = null;
            break;
        }
        
        // 第6ステージのときはシールドアイテムを多目に出す。
        if(6 == StageManager.getInstance().getStage()
                && 0 == Random.getInstance().nextInt(3)){
            // On stage 6, when the second draw returns 0, the item is replaced by a ShieldItem
            // whatever the first draw chose, and this also happens when the first draw gave null.
            item = new ShieldItem(position, context);
        }
        // A null item is skipped, so a rock can break without dropping anything.
        if( null != item){
            itemManager.addObject(item);
        }
    }

    /**
     * 自身のインスタンスを削除するメソッド
     * @see jp.co.selnovex.satbox.airforcezero.manager.BaseManager#release()
     */
    @Override
    public void release() {
        // The base release runs first, and then the singleton reference is cleared.
        super.release();
        
        if (null != mSelf) {
            // With mSelf null, the next getInstance call builds a new manager with the context
            // passed at that time.
            mSelf = null;
        }
    }
}

/*
 * Holds every image, animation frame list, music track and sound effect the game draws or plays,
 * as one lazily created AssetManager subclass reached through getAssets(). Loading runs in two
 * steps: startToLoadAllData() queues the texture pack on the manager and creates the empty frame
 * lists. The manager's own loading must then finish before startInitAllData() pulls named regions
 * out of the loaded atlas and creates the music and sounds directly from files. dispose() releases
 * both the manager's assets and the directly created ones, then clears the shared instance so the
 * next getAssets() starts over. The static play helpers check Setting before making any sound.
 */
package org.alrelor.crushjam.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import org.alrelor.crushjam.util.Setting;

public class DataAssets extends AssetManager
{
    /**
     * The single shared instance: null until the first getAssets(), and null again after dispose()
     * or initDataAssets(), so a reference kept from before either call points at a released
     * manager.
     */
    private static DataAssets _assets = null;
    
    /**
     * Disposes the current instance, if there is one, so the next getAssets() builds a fresh,
     * empty manager. With no instance it only reassigns null.
     */
    public static void initDataAssets()
    {
        if(_assets != null)
        {
            _assets.dispose();
        }
        _assets = null;
    }
    
    /**
     * Creates the instance on the first call and returns that same object until it is disposed.
     */
    public static DataAssets getAssets()
    {
        if(_assets == null)
        {
            _assets = new DataAssets();
        }
        return _assets;
    }
    
    /**
     * Path of the texture pack among the internal assets; it is the key for both load() and get(),
     * so both calls must see the same value.
     */
    public static String GAME_PIC_PACK = "pic/crushjam.pack";
    
    /**
     * Set by ImageData() once the pack has loaded; every atlas-based region below and both candy
     * lookups read from it.
     */
    public TextureAtlas textureAtlas;


    public TextureRegion bg_result;
    public TextureRegion bg_treestart;
    public TextureRegion bg_head;
    public TextureRegion bg_morelevel;
    public TextureRegion bg_menulogo;
    public TextureRegion bg_playingpanel;
    public TextureRegion bg_cloud;
    public TextureRegion bg_item;
    public TextureRegion bg_level1;
    public TextureRegion bg_level2;
    public TextureRegion bg_level3;
    public TextureRegion bg_level4;
    public TextureRegion bg_level5;
    public TextureRegion bg_level6;
    public TextureRegion bg_levellocked;
    public TextureRegion bg_levelstargray;
    public TextureRegion bg_levelstaryellow;
    public TextureRegion bg_loadingbar;
    public TextureRegion bg_logo;
    public TextureRegion bg_ratelogo;
    public TextureRegion bg_target;
    public TextureRegion bg_tree;
    public TextureRegion bguang;
    public TextureRegion bquan;
    public TextureRegion btn_google;
    public TextureRegion btn_menu;
    public TextureRegion btn_musicoff;
    public TextureRegion btn_musicon;
    public TextureRegion btn_next;
    public TextureRegion btn_pause;
    public TextureRegion btn_play;
    public TextureRegion btn_previous;
    public TextureRegion btn_quit;
    public TextureRegion btn_rank;
    public TextureRegion btn_rate;
    public TextureRegion btn_ratex;
    public TextureRegion btn_rateyes;
    public TextureRegion btn_restart;
    public TextureRegion btn_resume;
    public TextureRegion btn_retry;
    public TextureRegion btn_share;
    public TextureRegion btn_soundoff;
    public TextureRegion btn_soundon;
    public TextureRegion fon_target;
    public TextureRegion font_rate;
    public TextureRegion item;
    public TextureRegion itemoff;
    public TextureRegion rainbow;
    public TextureRegion satr_l;
    public TextureRegion scrollbar;
    public TextureRegion star;
    public TextureRegion star_m;
    public TextureRegion star_r;
    public TextureRegion bigLight;
    public TextureRegion hint;
    public TextureRegion font_target;
    public TextureRegion font_nomove;
    public TextureRegion btn_hintplay;
    public TextureRegion font_bestscore;
    public TextureRegion font_score;
    
    /**
     * Created empty by startToLoadAllData() and filled with the regions ice1, ice2 and ice3 by
     * ImageData().
     */
    public ArrayList<TextureRegion> backTileList;
    
    public ArrayList<TextureRegion> googleSpriteList;
    public TextureRegion bg_mapbg;
    public TextureRegion bg_menu;
    public TextureRegion bg_playing;
    public TextureRegion alertBg;
    
    public TextureRegion bg_magic;
    public TextureRegion bee;
    public TextureRegion magic;
    public TextureRegion yellowxie;
    public TextureRegion whitexie;
    public TextureRegion bg_barrier;
    
    public TextureRegion candyRegion;
    public TextureRegion candySelectedRegion;
    
    /**
     * Frame lists for animations: each is created empty in startToLoadAllData(), and those named
     * in ImageData() get numbered regions appended in suffix order.
     */
    public Array<TextureRegion> bombRemoveAnimo;
    public Array<TextureRegion> sameRemoveAnimo;
    public Array<TextureRegion> alertAnimo;
    public Array<TextureRegion> iceRemoveAnimo;
    public Array<TextureRegion> lineAnimo;
    public Array<TextureRegion> bigLightAnimo;
    public Array<TextureRegion> stareffAnimo;
    
    public ArrayList<Sound> clearSounds;
    
    /**
     * Created with Gdx.audio.newMusic rather than through the manager, so dispose() has to free
     * them itself; a libGDX Music streams from its file instead of holding decoded audio in memory
     * as a Sound does.
     */
    public Music playingMusic;
    public Music bgMusic;
    
    public Sound click;
    public Sound bombsound;
    public Sound losesound;
    public Sound successsound;
    public Sound rowSound;
    public Sound sameSound;
    public Sound removeSound;
    public Sound magictime;
    public Sound nomoves;
    public Sound touchdown;
    public Sound toysound;
    public Sound stepsound;
    public Sound popsound;
    public Sound useitem;
    public Sound itemready;
    
    /**
     * clear() unloads every queued and loaded asset before the manager itself is disposed; the
     * fields that own their textures, music and sounds dispose those too.
     * Resetting _assets makes later getAssets() calls build a new instance rather than reuse this
     * one.
     */
    public synchronized void dispose() 
    {
        clear();
        super.dispose();
        // The backgrounds, music and sounds created directly are freed here; they are null when
        // loading never finished.
        if(bgMusic != null)
        {
            for(TextureRegion region : new TextureRegion[]{bg_mapbg, bg_menu, bg_playing, alertBg})
                region.getTexture().dispose();
            playingMusic.dispose();
            bgMusic.dispose();
            for(Sound sound : new Sound[]{click, bombsound, losesound, successsound, rowSound, sameSound,
                    removeSound, magictime, nomoves, touchdown, toysound, stepsound, popsound, useitem, itemready})
                sound.dispose();
        }
        _assets = null;
    }
    
    /**
     * First loading step. It queues the atlas and allocates the lists that ImageData() appends to.
     * It queues on _assets, not this, so it must be called on the instance returned by
     * getAssets(). The atlas becomes available only after the manager's update() returns true or
     * finishLoading() has run.
     */
    public void startToLoadAllData()
    {
        _assets.load(GAME_PIC_PACK, TextureAtlas.class);
           
        backTileList = new ArrayList<TextureRegion>();
        googleSpriteList = new ArrayList<TextureRegion>();
        
        bombRemoveAnimo = new Array<TextureRegion>();
        sameRemoveAnimo = new Array<TextureRegion>();
        clearSounds = new ArrayList<Sound>();
        alertAnimo = new Array<TextureRegion>();
        iceRemoveAnimo = new Array<TextureRegion>();
        lineAnimo = new Array<TextureRegion>();
        bigLightAnimo = new Array<TextureRegion>();
        stareffAnimo  = new Array<TextureRegion>();
    }
    
    /**
     * Second step, run after the atlas has finished loading: images first, then audio. It does
     * nothing when no instance exists. ImageData() would throw on get() if the atlas were only
     * queued, and on a null list if startToLoadAllData() had been skipped.
     */
    public void startInitAllData()
    {
        if(_assets != null)
        {
            ImageData();
            SoundData();
        }
    }
    
    /**
     * Copies each named atlas region into its own TextureRegion, so changing one field's bounds or
     * flip leaves the atlas region untouched. findRegion returns null for a name the pack lacks,
     * and the copy constructor cannot take null, so every name here must exist in the pack.
     */
    private void ImageData()
    {
        textureAtlas = _assets.get(GAME_PIC_PACK);
        bg_result = new TextureRegion(textureAtlas.findRegion("bg_result"));
        bg_treestart = new TextureRegion(textureAtlas.findRegion("bg_treestart"));
        bg_head = new TextureRegion(textureAtlas.findRegion("bg_head"));
        bg_morelevel = new TextureRegion(textureAtlas.findRegion("bg_morelevel"));
        bg_menulogo = new TextureRegion(textureAtlas.findRegion("bg_menulogo"));
        bg_playingpanel = new TextureRegion(textureAtlas.findRegion("bg_playingpanel"));
        bg_cloud = new TextureRegion(textureAtlas.findRegion("bg_cloud"));
        bg_item = new TextureRegion(textureAtlas.findRegion("bg_item"));
        bg_level1 = new TextureRegion(textureAtlas.findRegion("bg_level1"));
        bg_level2 = new TextureRegion(textureAtlas.findRegion("bg_level2"));
        bg_level3 = new TextureRegion(textureAtlas.findRegion("bg_level3"));
        bg_level4 = new TextureRegion(textureAtlas.findRegion("bg_level4"));
        bg_level5 = new TextureRegion(textureAtlas.findRegion("bg_level5"));
        bg_level6 = new TextureRegion(textureAtlas.findRegion("bg_level6"));
        bg_levellocked = new TextureRegion(textureAtlas.findRegion("bg_levellocked"));
        bg_levelstargray = new TextureRegion(textureAtlas.findRegion("bg_levelstargray"));
        bg_levelstaryellow = new TextureRegion(textureAtlas.findRegion("bg_levelstaryellow"));
        bg_loadingbar = new TextureRegion(textureAtlas.findRegion("bg_loadingbar"));
        bg_logo = new TextureRegion(textureAtlas.findRegion("bg_logo"));
        bg_ratelogo = new TextureRegion(textureAtlas.findRegion("bg_ratelogo"));
        bg_target = new TextureRegion(textureAtlas.findRegion("bg_target"));
        bg_tree= new TextureRegion(textureAtlas.findRegion("bg_tree"));
        bguang = new TextureRegion(textureAtlas.findRegion("bguang"));
        bquan = new TextureRegion(textureAtlas.findRegion("bquan"));
        btn_google = new TextureRegion(textureAtlas.findRegion("btn_google"));
        btn_menu = new TextureRegion(textureAtlas.findRegion("btn_menu"));
        btn_musicoff = new TextureRegion(textureAtlas.findRegion("btn_musicoff"));
        btn_musicon = new TextureRegion(textureAtlas.findRegion("btn_musicon"));
        btn_next = new TextureRegion(textureAtlas.findRegion("btn_next"));
        btn_pause = new TextureRegion(textureAtlas.findRegion("btn_pause"));
        btn_play = new TextureRegion(textureAtlas.findRegion("btn_play"));
        btn_previous = new TextureRegion(textureAtlas.findRegion("btn_previous"));
        btn_quit = new TextureRegion(textureAtlas.findRegion("btn_quit"));
        btn_rank = new TextureRegion(textureAtlas.findRegion("btn_rank"));
        btn_rate = new TextureRegion(textureAtlas.findRegion("btn_rate"));
        btn_ratex = new TextureRegion(textureAtlas.findRegion("btn_ratex"));
        btn_rateyes = new TextureRegion(textureAtlas.findRegion("btn_rateyes"));
        btn_restart= new TextureRegion(textureAtlas.findRegion("btn_restart"));
        btn_resume= new TextureRegion(textureAtlas.findRegion("btn_resume"));
        btn_retry= new TextureRegion(textureAtlas.findRegion("btn_retry"));
        btn_share= new TextureRegion(textureAtlas.findRegion("btn_share"));
        btn_soundoff= new TextureRegion(textureAtlas.findRegion("btn_soundoff"));
        btn_soundon= new TextureRegion(textureAtlas.findRegion("btn_soundon"));
        fon_target= new TextureRegion(textureAtlas.findRegion("fon_target"));
        font_rate = new TextureRegion(textureAtlas.findRegion("font_rate"));
        item = new TextureRegion(textureAtlas.findRegion("item"));
        itemoff = new TextureRegion(textureAtlas.findRegion("itemoff"));
        rainbow = new TextureRegion(textureAtlas.findRegion("rainbow"));
        satr_l = new TextureRegion(textureAtlas.findRegion("satr_l"));
        scrollbar = new TextureRegion(textureAtlas.findRegion("scrollbar"));
        star = new TextureRegion(textureAtlas.findRegion("star"));
        star_m = new TextureRegion(textureAtlas.findRegion("star_m"));
        star_r= new TextureRegion(textureAtlas.findRegion("star_r"));
        // From here to the end of the atlas lookups, some field names differ from the atlas names
        // they read (bigLight, font_nomove, bg_barrier), and font_target reads the same region as
        // fon_target, so the string, not the field, decides the picture.
        bigLight= new TextureRegion(textureAtlas.findRegion("xingxing"));
        hint= new TextureRegion(textureAtlas.findRegion("hint"));
        font_target= new TextureRegion(textureAtlas.findRegion("fon_target"));
        font_nomove= new TextureRegion(textureAtlas.findRegion("font_nomoves"));
        btn_hintplay= new TextureRegion(textureAtlas.findRegion("btn_hintplay"));
        font_bestscore= new TextureRegion(textureAtlas.findRegion("font_bestscore"));
        font_score= new TextureRegion(textureAtlas.findRegion("font_score"));
        bg_magic= new TextureRegion(textureAtlas.findRegion("bg_magic"));
        bee= new TextureRegion(textureAtlas.findRegion("bee"));
        magic= new TextureRegion(textureAtlas.findRegion("magic"));
        yellowxie= new TextureRegion(textureAtlas.findRegion("yellowxie"));
        whitexie= new TextureRegion(textureAtlas.findRegion("whitexie"));
        bg_barrier= new TextureRegion(textureAtlas.findRegion("ice4"));
        
        // These backgrounds are standalone Textures loaded outside both the pack and the manager,
        // which is why dispose() frees their textures one by one.
        bg_mapbg = new TextureRegion(new Texture(Gdx.files.internal("pic/bg_mapbg.jpg")));
        bg_menu = new TextureRegion(new Texture(Gdx.files.internal("pic/bg_menu.jpg")));
        bg_playing = new TextureRegion(new Texture(Gdx.files.internal("pic/bg_playing.jpg")));
        bg_mapbg = new TextureRegion(new Texture(Gdx.files.internal("pic/bg_mapbg.jpg")));
        alertBg = new TextureRegion(new Texture(Gdx.files.internal("pic/diaphaneitybground.png")));
        
        // Appends numbered frames in suffix order: count 8 with "iceremove" adds iceremove1
        // through iceremove8.
        addTextRegionToListForId(backTileList, textureAtlas,3, "ice");
        addTextRegionToListForId(iceRemoveAnimo, textureAtlas,8, "iceremove");
        addTextRegionToListForId(bombRemoveAnimo, textureAtlas,3, "bombremove");
        addTextRegionToListForId(lineAnimo, textureAtlas, 2, "line");
        addTextRegionToListForId(bigLightAnimo,textureAtlas,3,"biglight");
        
        addTextRegionToListForId(stareffAnimo, textureAtlas, 4, "stareff");
    }
    
    /**
     * Builds a new region on every call from "candy" plus the type, so type 3 reads candy3. It
     * also overwrites candyRegion, so that field only holds the most recent lookup. A type with no
     * matching region throws at the copy.
     */
    public TextureRegion getCandyRegion(int type){
    	candyRegion = new TextureRegion(textureAtlas.findRegion("candy"+type));
    	return candyRegion;
    }
    
    /**
     * Same pattern with the selectedcandy prefix: type 3 reads selectedcandy3 and replaces
     * candySelectedRegion.
     */
    public TextureRegion getCandySelectedRegion(int type){
    	candySelectedRegion = new TextureRegion(textureAtlas.findRegion("selectedcandy"+type));
    	return candySelectedRegion;
    }
    
    /**
     * Unlike addTextRegionToListForId, this appends count copies of the one region named idName,
     * with no number suffix. A count of 3 adds three separate TextureRegion objects over the same
     * area.
     */
    public void addTextRegionToList(Array<TextureRegion> list, TextureAtlas textureAtlas,int count, String idName)
    {
    	for(int i =1;i<=count;i++){
    		list.add(new TextureRegion(textureAtlas.findRegion(idName)));
    	}
    }
    
    /**
     * Creates both music tracks and every effect sound directly from the se folder. None of them
     * go through the manager, so its clear() leaves them alone and dispose() frees them
     * explicitly. bgMusic is assigned here, after all the images, and dispose() tests it to tell
     * whether loading got this far.
     */
    private void SoundData()
    {
        playingMusic = Gdx.audio.newMusic(Gdx.files.internal("se/playingmusic.ogg"));
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("se/bgmusic.ogg"));
        click = Gdx.audio.newSound(Gdx.files.internal("se/click.ogg"));
        bombsound = Gdx.audio.newSound(Gdx.files.internal("se/bombsound.ogg"));
        losesound = Gdx.audio.newSound(Gdx.files.internal("se/lose.ogg"));
        successsound= Gdx.audio.newSound(Gdx.files.internal("se/success.ogg"));
        rowSound = Gdx.audio.newSound(Gdx.files.internal("se/rowsound.ogg"));
        sameSound= Gdx.audio.newSound(Gdx.files.internal("se/samsound.ogg"));
        removeSound= Gdx.audio.newSound(Gdx.files.internal("se/remove.ogg"));
        magictime= Gdx.audio.newSound(Gdx.files.internal("se/magictime.ogg"));
        nomoves= Gdx.audio.newSound(Gdx.files.internal("se/nomoves.ogg"));
        touchdown= Gdx.audio.newSound(Gdx.files.internal("se/touchdown.ogg"));
        toysound= Gdx.audio.newSound(Gdx.files.internal("se/toyremove.ogg"));
        stepsound= Gdx.audio.newSound(Gdx.files.internal("se/stepsound.ogg"));
        popsound= Gdx.audio.newSound(Gdx.files.internal("se/pop.ogg"));
        useitem= Gdx.audio.newSound(Gdx.files.internal("se/useitem.ogg"));
        itemready= Gdx.audio.newSound(Gdx.files.internal("se/itemready.ogg"));
    }
    
    /**
     * Reads click from the shared instance, creating an empty instance if none exists. click stays
     * null until startInitAllData() has run, so call this only after that.
     */
    public static void playSoundClick()
    {
        if(Setting.soundEnabled)
        {
            playSound(getAssets().click);
        }
    }
    
    /**
     * Plays at volume 1, the full level, and only when sound is enabled in Setting. The sound
     * passed in must be non-null whenever sound is enabled.
     */
    public static void playSound(Sound sound)
    {
        if(Setting.soundEnabled)
        {
            sound.play(1);
        }
    }
    
    /**
     * Starts the track and marks it looping so it restarts when it reaches the end. When music is
     * disabled, the call does nothing and a track that is already playing keeps playing.
     */
    public void playMusic(Music music)
    {
        if(Setting.musicEnabled == true)
        {
            music.play();
            music.setLooping(true);
        }
    }
    
    /**
     * Stops only a track that is playing. stop() also rewinds it, so the next playMusic starts
     * from the beginning.
     */
    public void stopMusic(Music music)
    {
        if(music.isPlaying())
        {
            music.stop();
        }
    }
    
    /**
     * Overload for java.util.ArrayList; the next one does the same for the libGDX Array. A count
     * of 0 or less adds nothing.
     */
    public void addTextRegionToListForId(ArrayList<TextureRegion> list, TextureAtlas textureAtlas, int count, String idName)
    {
        for(int i=1;i<=count;i++)
        {
           list.add(new TextureRegion(textureAtlas.findRegion(idName+i)));
        }
    }
    
    public void addTextRegionToListForId(Array<TextureRegion> list, TextureAtlas textureAtlas, int count, String idName)
    {
    	for(int i=1;i<=count;i++)
    	{
    		list.add(new TextureRegion(textureAtlas.findRegion(idName+i)));
    	}
    }
    
    /**
     * Loads each frame from its own file named prefix + i + suffix; for example, prefix "pic/a",
     * suffix ".png" and i = 2 read pic/a2.png. Each call creates new Textures that the manager
     * does not track.
     */
    public void addTextRegionToListForId(ArrayList<TextureRegion> list, int count, String prefix, String suffix)
    {
        for(int i=1;i<=count;i++)
        {
            list.add(new TextureRegion(new Texture(Gdx.files.internal(prefix+i+suffix))));
        }
    }
    
    /**
     * Uses the same naming scheme for sounds: prefix + i + suffix for i from 1 to count, each a
     * new Sound created directly.
     */
    public void addSoundToListForId(ArrayList<Sound> list, int count, String prefix, String suffix)
    {
        for(int i=1;i<=count;i++)
        {
           list.add(Gdx.audio.newSound(Gdx.files.internal(prefix+i+suffix)));
        }
    }
}

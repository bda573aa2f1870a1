/*
 * Builds the parts of one level from two images: a player sprite cut from /player.png and a tiled
 * map plus one small zone layer per table place, all drawn from /tiles.png. The tile image is
 * loaded once and shared by the map and every zone. Building a zone also paints its cells onto the
 * shared map layer, so the zone getters called so far decide which cells the map shows.
 * appendLayers puts the player and the map into a LayerManager at the origin, and only there do
 * zone positions line up with the map's cells.
 */
package newpackage;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Game design of the element table. Element N's cell lies at place N of a table COLUMNS places
 * wide; each cell is a zone layer of its own, which the map marks. Each getter builds its layer
 * once and returns the same one after.
 */
public class LevelData {

    /** The walk cycle: indexes of the frames in /player.png. */
    public int[] walkFrames = { 0, 1, 2, 3 };
    /** Period of the frame animation timer, in milliseconds. */
    public int frameDelay = 100;

    /**
     * Edge of a tile in pixels, used both as the tile size and to turn tile columns and rows into
     * pixel positions.
     */
    private static final int TILE = 16;
    /**
     * Places per table row: place N sits at column N % COLUMNS and row N / COLUMNS, so place 17 is
     * column 1, row 1.
     */
    private static final int COLUMNS = 16;
    /** Places 0 to 130. */
    private static final int ROWS = 9;
    /** A cell is CELL tiles square, with one tile of space before the next. */
    private static final int CELL = 2;
    /**
     * Tile index that fills the whole map; TiledLayer treats index 0 as an empty cell, so tiles
     * are numbered from 1.
     */
    private static final int BACKGROUND_TILE = 1;
    /**
     * Tile index that marks a cell, laid both on the zone layer and on the map cells beneath it.
     */
    private static final int CELL_TILE = 2;

    /**
     * Shared by the map and every zone layer, so the resource is read only once.
     */
    private Image tiles;
    /**
     * Stays null until createPlayer succeeds; appendLayers reads this field directly once
     * createPlayer has run.
     */
    private Sprite player;
    /**
     * Holds the background plus every cell mark made so far; createZone writes into it.
     */
    private TiledLayer mapLayer;
    /**
     * One slot per place, 16 * 9 = 144 slots, indexes 0 to 143; a slot stays null until its zone
     * is first requested.
     */
    private TiledLayer[] zones = new TiledLayer[COLUMNS * ROWS];

    /**
     * Cuts /player.png into 16 by 16 pixel frames, which walkFrames indexes. If loading throws
     * IOException the field stays null and the next call tries again.
     */
    public Sprite createPlayer() throws IOException {
        if (player == null) {
            player = new Sprite(Image.createImage("/player.png"), 16, 16);
        }
        return player;
    }

    /**
     * The map covering the whole table; createZone also builds it when a zone is requested first.
     */
    public TiledLayer createMapLayer() throws IOException {
        if (mapLayer == null) {
            // Each place takes CELL + 1 = 3 tiles and one more tile closes the far edge: 16 * 3 +
            // 1 = 49 columns (784 px) by 9 * 3 + 1 = 28 rows (448 px).
            mapLayer = new TiledLayer(COLUMNS * (CELL + 1) + 1, ROWS * (CELL + 1) + 1, getTiles(), TILE, TILE);
            // The background is laid only here, when the map is created, so a later call never
            // paints over cells that createZone has marked.
            mapLayer.fillCells(0, 0, mapLayer.getColumns(), mapLayer.getRows(), BACKGROUND_TILE);
        }
        return mapLayer;
    }

    /**
     * Appends the player above the map and puts both at their start: the player on the map's
     * corner, beside the first cell.
     */
    public void appendLayers(LayerManager lm) throws IOException {
        // MIDP's append first removes a layer that is already there; not every host does.
        lm.remove(createPlayer());
        // Also builds the map if no zone getter has done so yet, so this method can run first.
        lm.remove(createMapLayer());
        // Uses the field directly: the createPlayer call just above has either set it or thrown.
        player.setPosition(0, 0);
        // Zones are positioned in map pixels, so they cover their marked cells only while the map
        // sits at the origin.
        mapLayer.setPosition(0, 0);
        // The layer appended first gets index 0, which LayerManager paints nearest the viewer, so
        // the player is drawn over the map.
        lm.append(player);
        lm.append(mapLayer);
    }

    /**
     * Shared tile image; a failed load leaves the field null, so a later call retries.
     */
    private Image getTiles() throws IOException {
        if (tiles == null) {
            tiles = Image.createImage("/tiles.png");
        }
        return tiles;
    }

    /** The zone over the cell at that place of the table, which it also marks on the map. */
    private TiledLayer createZone(int place) throws IOException {
        // A place outside 0 to 143 throws ArrayIndexOutOfBoundsException here, before anything is
        // built or marked.
        if (zones[place] == null) {
            // Tile column of the cell: one tile of margin, then three tiles per place; place 17
            // gives 1 + 1 * 3 = 4.
            int column = 1 + (place % COLUMNS) * (CELL + 1);
            // Tile row, found the same way; place 17 gives 1 + 1 * 3 = 4, so its zone sits at 64,
            // 64 px.
            int row = 1 + (place / COLUMNS) * (CELL + 1);
            zones[place] = new TiledLayer(CELL, CELL, getTiles(), TILE, TILE);
            // Covers the whole 2 by 2 zone with the cell tile.
            zones[place].fillCells(0, 0, CELL, CELL, CELL_TILE);
            // Pixel position in map coordinates: place 0 lands at 16, 16 px.
            zones[place].setPosition(column * TILE, row * TILE);
            // Marks the same tiles on the shared map, so the cell shows even when the zone layer
            // is never appended; the mark stays for the map's lifetime.
            createMapLayer().fillCells(column, row, CELL, CELL, CELL_TILE);
        }
        // Later calls return this cached layer and do not mark the map again.
        return zones[place];
    }

    /**
     * Place 0, the first cell of the top row, at tile column 1 and tile row 1.
     */
    public TiledLayer createZone000() throws IOException {
        return createZone(0);
    }

    public TiledLayer createZone001() throws IOException {
        return createZone(1);
    }

    public TiledLayer createZone003() throws IOException {
        return createZone(3);
    }

    public TiledLayer createZone004() throws IOException {
        return createZone(4);
    }

    public TiledLayer createZone005() throws IOException {
        return createZone(5);
    }

    public TiledLayer createZone006() throws IOException {
        return createZone(6);
    }

    public TiledLayer createZone007() throws IOException {
        return createZone(7);
    }

    public TiledLayer createZone008() throws IOException {
        return createZone(8);
    }

    public TiledLayer createZone009() throws IOException {
        return createZone(9);
    }

    public TiledLayer createZone010() throws IOException {
        return createZone(10);
    }

    public TiledLayer createZone011() throws IOException {
        return createZone(11);
    }

    public TiledLayer createZone012() throws IOException {
        return createZone(12);
    }

    public TiledLayer createZone013() throws IOException {
        return createZone(13);
    }

    public TiledLayer createZone014() throws IOException {
        return createZone(14);
    }

    public TiledLayer createZone015() throws IOException {
        return createZone(15);
    }

    public TiledLayer createZone016() throws IOException {
        return createZone(16);
    }

    public TiledLayer createZone017() throws IOException {
        return createZone(17);
    }

    public TiledLayer createZone018() throws IOException {
        return createZone(18);
    }

    public TiledLayer createZone019() throws IOException {
        return createZone(19);
    }

    public TiledLayer createZone020() throws IOException {
        return createZone(20);
    }

    public TiledLayer createZone021() throws IOException {
        return createZone(21);
    }

    public TiledLayer createZone022() throws IOException {
        return createZone(22);
    }

    public TiledLayer createZone023() throws IOException {
        return createZone(23);
    }

    public TiledLayer createZone024() throws IOException {
        return createZone(24);
    }

    public TiledLayer createZone025() throws IOException {
        return createZone(25);
    }

    public TiledLayer createZone026() throws IOException {
        return createZone(26);
    }

    public TiledLayer createZone027() throws IOException {
        return createZone(27);
    }

    public TiledLayer createZone028() throws IOException {
        return createZone(28);
    }

    public TiledLayer createZone029() throws IOException {
        return createZone(29);
    }

    public TiledLayer createZone030() throws IOException {
        return createZone(30);
    }

    /**
     * Place 32 begins the third row: column 0, row 2, so its zone sits at tile 1, 7, which is 16,
     * 112 px.
     */
    public TiledLayer createZone032() throws IOException {
        return createZone(32);
    }

    public TiledLayer createZone033() throws IOException {
        return createZone(33);
    }

    public TiledLayer createZone034() throws IOException {
        return createZone(34);
    }

    public TiledLayer createZone035() throws IOException {
        return createZone(35);
    }

    public TiledLayer createZone036() throws IOException {
        return createZone(36);
    }

    public TiledLayer createZone037() throws IOException {
        return createZone(37);
    }

    public TiledLayer createZone038() throws IOException {
        return createZone(38);
    }

    public TiledLayer createZone039() throws IOException {
        return createZone(39);
    }

    public TiledLayer createZone040() throws IOException {
        return createZone(40);
    }

    public TiledLayer createZone041() throws IOException {
        return createZone(41);
    }

    public TiledLayer createZone042() throws IOException {
        return createZone(42);
    }

    public TiledLayer createZone043() throws IOException {
        return createZone(43);
    }

    public TiledLayer createZone044() throws IOException {
        return createZone(44);
    }

    public TiledLayer createZone045() throws IOException {
        return createZone(45);
    }

    public TiledLayer createZone046() throws IOException {
        return createZone(46);
    }

    public TiledLayer createZone047() throws IOException {
        return createZone(47);
    }

    public TiledLayer createZone048() throws IOException {
        return createZone(48);
    }

    public TiledLayer createZone049() throws IOException {
        return createZone(49);
    }

    public TiledLayer createZone050() throws IOException {
        return createZone(50);
    }

    public TiledLayer createZone051() throws IOException {
        return createZone(51);
    }

    public TiledLayer createZone052() throws IOException {
        return createZone(52);
    }

    public TiledLayer createZone053() throws IOException {
        return createZone(53);
    }

    public TiledLayer createZone054() throws IOException {
        return createZone(54);
    }

    public TiledLayer createZone055() throws IOException {
        return createZone(55);
    }

    public TiledLayer createZone056() throws IOException {
        return createZone(56);
    }

    public TiledLayer createZone057() throws IOException {
        return createZone(57);
    }

    public TiledLayer createZone058() throws IOException {
        return createZone(58);
    }

    public TiledLayer createZone059() throws IOException {
        return createZone(59);
    }

    public TiledLayer createZone060() throws IOException {
        return createZone(60);
    }

    public TiledLayer createZone061() throws IOException {
        return createZone(61);
    }

    public TiledLayer createZone062() throws IOException {
        return createZone(62);
    }

    public TiledLayer createZone063() throws IOException {
        return createZone(63);
    }

    public TiledLayer createZone064() throws IOException {
        return createZone(64);
    }

    public TiledLayer createZone065() throws IOException {
        return createZone(65);
    }

    public TiledLayer createZone066() throws IOException {
        return createZone(66);
    }

    public TiledLayer createZone067() throws IOException {
        return createZone(67);
    }

    public TiledLayer createZone068() throws IOException {
        return createZone(68);
    }

    public TiledLayer createZone069() throws IOException {
        return createZone(69);
    }

    public TiledLayer createZone070() throws IOException {
        return createZone(70);
    }

    public TiledLayer createZone071() throws IOException {
        return createZone(71);
    }

    public TiledLayer createZone072() throws IOException {
        return createZone(72);
    }

    public TiledLayer createZone073() throws IOException {
        return createZone(73);
    }

    public TiledLayer createZone074() throws IOException {
        return createZone(74);
    }

    public TiledLayer createZone075() throws IOException {
        return createZone(75);
    }

    public TiledLayer createZone076() throws IOException {
        return createZone(76);
    }

    public TiledLayer createZone077() throws IOException {
        return createZone(77);
    }

    public TiledLayer createZone078() throws IOException {
        return createZone(78);
    }

    public TiledLayer createZone079() throws IOException {
        return createZone(79);
    }

    /**
     * Place 80 begins the sixth row: tile 1, 16, which is 16, 256 px.
     */
    public TiledLayer createZone080() throws IOException {
        return createZone(80);
    }

    public TiledLayer createZone081() throws IOException {
        return createZone(81);
    }

    public TiledLayer createZone082() throws IOException {
        return createZone(82);
    }

    public TiledLayer createZone083() throws IOException {
        return createZone(83);
    }

    public TiledLayer createZone084() throws IOException {
        return createZone(84);
    }

    public TiledLayer createZone085() throws IOException {
        return createZone(85);
    }

    public TiledLayer createZone086() throws IOException {
        return createZone(86);
    }

    public TiledLayer createZone087() throws IOException {
        return createZone(87);
    }

    public TiledLayer createZone088() throws IOException {
        return createZone(88);
    }

    public TiledLayer createZone089() throws IOException {
        return createZone(89);
    }

    public TiledLayer createZone090() throws IOException {
        return createZone(90);
    }

    public TiledLayer createZone091() throws IOException {
        return createZone(91);
    }

    public TiledLayer createZone092() throws IOException {
        return createZone(92);
    }

    public TiledLayer createZone093() throws IOException {
        return createZone(93);
    }

    public TiledLayer createZone094() throws IOException {
        return createZone(94);
    }

    public TiledLayer createZone095() throws IOException {
        return createZone(95);
    }

    public TiledLayer createZone096() throws IOException {
        return createZone(96);
    }

    public TiledLayer createZone097() throws IOException {
        return createZone(97);
    }

    public TiledLayer createZone098() throws IOException {
        return createZone(98);
    }

    public TiledLayer createZone099() throws IOException {
        return createZone(99);
    }

    /**
     * Place 100 is column 4, row 6: tile 13, 19, which is 208, 304 px.
     */
    public TiledLayer createZone100() throws IOException {
        return createZone(100);
    }

    public TiledLayer createZone101() throws IOException {
        return createZone(101);
    }

    public TiledLayer createZone102() throws IOException {
        return createZone(102);
    }

    public TiledLayer createZone103() throws IOException {
        return createZone(103);
    }

    public TiledLayer createZone104() throws IOException {
        return createZone(104);
    }

    public TiledLayer createZone105() throws IOException {
        return createZone(105);
    }

    public TiledLayer createZone106() throws IOException {
        return createZone(106);
    }

    public TiledLayer createZone107() throws IOException {
        return createZone(107);
    }

    public TiledLayer createZone108() throws IOException {
        return createZone(108);
    }

    public TiledLayer createZone109() throws IOException {
        return createZone(109);
    }

    public TiledLayer createZone110() throws IOException {
        return createZone(110);
    }

    public TiledLayer createZone111() throws IOException {
        return createZone(111);
    }

    public TiledLayer createZone112() throws IOException {
        return createZone(112);
    }

    public TiledLayer createZone113() throws IOException {
        return createZone(113);
    }

    public TiledLayer createZone114() throws IOException {
        return createZone(114);
    }

    public TiledLayer createZone115() throws IOException {
        return createZone(115);
    }

    public TiledLayer createZone116() throws IOException {
        return createZone(116);
    }

    public TiledLayer createZone117() throws IOException {
        return createZone(117);
    }

    public TiledLayer createZone118() throws IOException {
        return createZone(118);
    }

    public TiledLayer createZone119() throws IOException {
        return createZone(119);
    }

    /**
     * Place 122 is column 10, row 7: tile 31, 22, which is 496, 352 px.
     */
    public TiledLayer createZone122() throws IOException {
        return createZone(122);
    }

    public TiledLayer createZone123() throws IOException {
        return createZone(123);
    }

    public TiledLayer createZone124() throws IOException {
        return createZone(124);
    }

    public TiledLayer createZone125() throws IOException {
        return createZone(125);
    }

    public TiledLayer createZone126() throws IOException {
        return createZone(126);
    }

    public TiledLayer createZone127() throws IOException {
        return createZone(127);
    }

    public TiledLayer createZone128() throws IOException {
        return createZone(128);
    }

    public TiledLayer createZone129() throws IOException {
        return createZone(129);
    }

    /**
     * Place 130 is column 2, row 8 of the last row: tile 7, 25, which is 112, 400 px.
     */
    public TiledLayer createZone130() throws IOException {
        return createZone(130);
    }

    /**
     * Uses place 80, as createZone080 does, so both return the same cached layer and the map is
     * marked only once.
     */
    public TiledLayer createZone080Second() throws IOException {
        return createZone(80);
    }
}

/*
 * A paged picker that lists texture options for one block position and face. When one is chosen,
 * it turns that texture into map bytes on the client and sends them with the texture id, position
 * and face, then closes. method_25426 fetches the options, works out how many rows fit the screen
 * height and clamps the page before rebuild() lays out buttons for that page. Rendering draws the
 * panel, a preview beside each button and a page counter using the same page maths as rebuild().
 * Scrolling and the arrow buttons both go through setPage().
 */
package com.lorlarex.texturetomap.client.gui;

import com.lorlarex.texturetomap.client.ClientTextureMapConverter;
import com.lorlarex.texturetomap.client.ClientTextureToMapNetwork;
import com.lorlarex.texturetomap.client.TextureOption;
import com.lorlarex.texturetomap.client.TextureResolver;
import com.lorlarex.texturetomap.network.ApplyTextureToMapPayload;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class TextureSelectScreen extends class_437 {
    /**
     * The panel is 286 pixels wide and each row is 24 pixels tall, with at most six rows per page.
     */
    private static final int PANEL_WIDTH = 286, MAX_ROWS = 6, ROW_HEIGHT = 24;

    private final class_2338 pos; private final class_2350 face;
    /**
     * rows starts at MAX_ROWS so pages() never divides by zero before method_25426 has run, and
     * options stays empty until then.
     */
    private List<TextureOption> options = List.of(); private int page, rows = MAX_ROWS;

    public TextureSelectScreen(class_2338 pos, class_2350 face) { super(class_2561.method_43471("screen.texturetomap.title")); this.pos = pos.method_10062(); this.face = face; }
    /**
     * Rows come from the space left after 96 pixels of header and footer. A height of 240 gives
     * (240-96)/24 = 6 rows, and 150 gives 54/24 = 2. The page is clamped again because re-running
     * this with a new size can change rows and so the page count.
     */
    @Override protected void method_25426() { options = TextureResolver.collectOptions(pos, face); rows = class_3532.method_15340((this.field_22790 - 96) / ROW_HEIGHT, 1, MAX_ROWS); page = class_3532.method_15340(page, 0, Math.max(0, pages() - 1)); rebuild(); }
    private void rebuild() {
        // The old widgets are cleared first so buttons from the previous page do not stay. s is
        // the first option index on the page and vis the number shown there. With 14 options, 6
        // rows and page 2, s = 12 and vis = 2. vis is 0 when s passes the end.
        method_37067(); int x = px(), y = py(), s = page * rows, vis = Math.min(rows, Math.max(0, options.size() - s));
        // Buttons start at x+48 to leave room for the 20-pixel preview that rendering draws at
        // x+18. Each lambda captures its own option.
        for (int r = 0; r < vis; r++) { TextureOption o = options.get(s + r); method_37063(class_4185.method_46430(o.label(), b -> select(o)).method_46434(x + 48, y + 42 + r * ROW_HEIGHT, PANEL_WIDTH - 68, 20).method_46431()); }
        // The footer y uses rows rather than vis, so the navigation keeps its place on a short
        // last page. The arrows only appear when there is more than one page.
        int fy = y + 42 + rows * ROW_HEIGHT + 6; if (pages() > 1) { method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> setPage(page - 1)).method_46434(x + 18, fy, 32, 20).method_46431()); method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> setPage(page + 1)).method_46434(x + PANEL_WIDTH - 50, fy, 32, 20).method_46431()); }
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), b -> method_25419()).method_46434(this.field_22789 / 2 - 48, fy + 24, 96, 20).method_46431());
    }
    /**
     * Nothing is sent while the client or its player is null. The map bytes are computed here on
     * the client and go inside the payload.
     */
    private void select(TextureOption o) { if (field_22787 == null || field_22787.field_1724 == null) return; ClientTextureToMapNetwork.send(new ApplyTextureToMapPayload(o.texture(), ClientTextureMapConverter.convertTextureToMapBytes(o.texture()), pos, face)); method_25419(); }
    /**
     * Targets past either end are clamped, and the layout is rebuilt only when the page really
     * changes.
     */
    private void setPage(int target) { int c = class_3532.method_15340(target, 0, Math.max(0, pages() - 1)); if (c != page) { page = c; rebuild(); } }
    /**
     * Ceiling division with at least one page: 13 options over 6 rows gives (13+5)/6 = 3, and no
     * options still gives 1.
     */
    private int pages() { return Math.max(1, (options.size() + rows - 1) / rows); }
    /**
     * Panel height is the 42-pixel header, the rows and a 54-pixel footer for the arrows and
     * cancel button. The panel is centred on the screen.
     */
    private int ph() { return 42 + rows * ROW_HEIGHT + 54; } private int px() { return this.field_22789 / 2 - PANEL_WIDTH / 2; } private int py() { return this.field_22790 / 2 - ph() / 2; }
    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000); }
    /**
     * The panel and its texts are drawn first and super's widgets last, so the buttons sit on top.
     * The previews use the same s and vis as rebuild(), so each lines up with its button.
     */
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { int x = px(), y = py(), h = ph(); graphics.method_25294(x - 4, y - 4, x + PANEL_WIDTH + 4, y + h + 4, 0x99000000); graphics.method_25294(x, y, x + PANEL_WIDTH, y + h, 0xEE101722); graphics.method_25294(x, y, x + PANEL_WIDTH, y + 2, 0xFF55D6FF); graphics.method_25294(x, y + h - 2, x + PANEL_WIDTH, y + h, 0xFFFF66E8); graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, y + 10, 0xFFFFFFFF); graphics.method_27534(this.field_22793, class_2561.method_43471("screen.texturetomap.choose"), this.field_22789 / 2, y + 24, 0xFFBFD6FF); int s = page * rows, vis = Math.min(rows, Math.max(0, options.size() - s)); for (int i = 0; i < vis; i++) preview(graphics, options.get(s + i).texture(), x + 18, y + 42 + i * ROW_HEIGHT); if (pages() > 1) graphics.method_27534(this.field_22793, class_2561.method_43469("screen.texturetomap.page", page + 1, pages()), this.field_22789 / 2, y + 42 + rows * ROW_HEIGHT + 12, 0xFFBFD6FF); super.method_25394(graphics, mouseX, mouseY, partialTick); }
    /**
     * A 16x16 region is drawn scaled to 20x20. If drawing throws, a solid square takes its place,
     * and the outline is drawn in either case.
     */
    private void preview(class_332 graphics, class_2960 id, int x, int y) { try { graphics.method_25293(class_10799.field_56883, id, x, y, 0.0F, 0.0F, 20, 20, 16, 16, 16, 16); } catch (Exception ex) { graphics.method_25294(x, y, x + 20, y + 20, 0xFFAA00AA); } graphics.method_73198(x, y, 20, 20, 0xFFFFFFFF); }
    /**
     * A negative scrollY moves to the next page. Scrolling is only consumed when there is more
     * than one page.
     */
    @Override public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { if (pages() > 1 && scrollY != 0) { setPage(page + (scrollY < 0 ? 1 : -1)); return true; } return super.method_25401(mouseX, mouseY, scrollX, scrollY); }
    @Override public boolean method_25421() { return false; }
}

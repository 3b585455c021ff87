/*
 * A client screen that lists the command blocks near the player, fetched from the server one page
 * at a time, and opens the chosen one in a command block editor. A call to request or open sends a
 * packet tagged with a fresh requestId and sets pending. The matching accept method takes the
 * reply only while it is still pending and the id and dimension match. Every state change rebuilds
 * all widgets, so the pending flag greys out each control except Done. tick closes the screen when
 * the world is gone, reloads the list after a dimension change and gives up on a reply after ten
 * seconds.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.CommandBlockBrowser;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public final class CommandBlockListScreen extends Screen {
    /**
     * Static so that ids keep counting across screen instances; each new request gets an id that
     * no earlier reply can carry.
     */
    private static int nextRequest;

    /**
     * pageSize starts at 1 and init clamps it to at least 1, so the page-count division in
     * extractRenderState never divides by zero.
     */
    private int requestId, page, pageSize = 1, total, chunkX, chunkZ, radius;
    private Identifier dimension;
    private List<BrowserPackets.Entry> entries = List.of();
    private boolean pending;
    private long sentAt;
    private Component status = Component.empty();

    public CommandBlockListScreen() {
        super(tr("title"));
    }

    private static Component tr(String key, Object... args) {
        return Component.translatable("browser.myfirstmod." + key, args);
    }

    @Override
    protected void init() {
        // Rows are 24 pixels apart. With a height of 400, (400 - 139) / 24 = 10 rows, capped at
        // MAX_ROWS. A window too short for one row still gets 1.
        pageSize = Math.clamp((height - 139) / 24, 1, BrowserPackets.MAX_ROWS);
        // init runs again when the window is resized, so the current page is fetched again with
        // the new page size.
        request(page);
    }

    private void request(int requested) {
        if (minecraft.player == null || minecraft.level == null) {
            onClose();
            return;
        }
        // Send requests only when the server accepts both browser packets.
        if (!ClientPlayNetworking.canSend(BrowserPackets.ListRequest.TYPE)
                || !ClientPlayNetworking.canSend(BrowserPackets.OpenRequest.TYPE)) {
            // No reply will come, so pending is cleared and the rebuilt controls stay usable.
            pending = false;
            entries = List.of();
            status = tr("no_server_mod");
            buildWidgets();
            return;
        }
        // Dimension and chunk are stored before any reply arrives, so the dimension check in tick
        // has something to compare against.
        dimension = minecraft.level.dimension().identifier();
        ChunkPos chunk = minecraft.player.chunkPosition();
        chunkX = chunk.x();
        chunkZ = chunk.z();
        pending = true;
        sentAt = System.currentTimeMillis();
        // A new id makes any reply still in flight fail the id check in accept.
        requestId = ++nextRequest;
        entries = List.of();
        status = tr("loading");
        buildWidgets();
        ClientPlayNetworking.send(new BrowserPackets.ListRequest(requestId, requested, pageSize, radius));
    }

    private boolean currentDimension(Identifier expected) {
        return minecraft.level != null && minecraft.level.dimension().identifier().equals(expected);
    }

    public void accept(BrowserPackets.ListReply reply) {
        // A reply to an older request must not overwrite a newer page.
        if (!pending || requestId != reply.requestId() || !currentDimension(reply.dimension())) return;
        pending = false;
        dimension = reply.dimension();
        chunkX = reply.chunkX();
        chunkZ = reply.chunkZ();
        // The page shown is taken from the reply, not from the number that was requested.
        page = reply.page();
        total = reply.total();
        entries = reply.entries();
        // A non-empty error is a translation key and takes priority over the empty and hint
        // messages.
        status = !reply.error().isEmpty() ? Component.translatable(reply.error()) :
                total == 0 ? tr("empty") : tr("hint");
        buildWidgets();
    }

    private void open(BrowserPackets.Entry entry) {
        // Clicks are ignored while another request is waiting.
        if (pending || minecraft.player == null) return;
        pending = true;
        sentAt = System.currentTimeMillis();
        requestId = ++nextRequest;
        status = tr("opening");
        buildWidgets();
        // The dimension comes from the last list, so the block is looked up where it was listed.
        ClientPlayNetworking.send(new BrowserPackets.OpenRequest(requestId, dimension, entry.pos(), radius));
    }

    public void accept(BrowserPackets.OpenReply reply) {
        // The same staleness checks apply as for list replies.
        if (!pending || requestId != reply.requestId() || !currentDimension(reply.dimension())) return;
        pending = false;
        if (!reply.error().isEmpty()) {
            status = Component.translatable(reply.error());
            buildWidgets();
            return;
        }
        // The player may have moved out of the selected range in the meantime.
        if (minecraft.player == null || !CommandBlockBrowser.withinRange(
                minecraft.player.chunkPosition(), reply.pos(), radius)) {
            status = tr("moved");
            buildWidgets();
            return;
        }
        // A reply without data, or data that does not load as a command block, ends in the missing
        // status.
        BlockEntity snapshot = reply.data() == null ? null : BlockEntity.loadStatic(reply.pos(),
                Block.stateById(reply.stateId()), reply.data(), minecraft.level.registryAccess());
        if (snapshot instanceof CommandBlockEntity command) {
            // The loaded snapshot has no level; bind it to the client level.
            command.setLevel(minecraft.level);
            CommandBlockEditScreen editor = new BrowserCommandBlockEditScreen(command, this);
            minecraft.setScreen(editor);
            // Called after setScreen has initialised the editor's widgets, so the loaded command
            // can be shown in them.
            editor.updateGui();
        } else {
            status = tr("missing");
            buildWidgets();
        }
    }

    private void buildWidgets() {
        // Each widget is recreated from the current fields, so the active flags always match
        // pending, page and radius.
        clearWidgets();
        int left = 12, rowWidth = width - 24;
        for (int i = 0; i < entries.size(); i++) {
            BrowserPackets.Entry entry = entries.get(i);
            String position = entry.pos().getX() + ", " + entry.pos().getY() + ", " + entry.pos().getZ();
            String kind = tr("kind." + entry.kind()).getString();
            String preview = entry.preview().isEmpty() ? tr("no_command").getString() : entry.preview();
            // Rows are 22 high and start 24 pixels apart from y 80, which leaves a 2-pixel gap
            // between them.
            Button row = new BlockRow(left, 80 + i * 24, rowWidth, entry, position, kind, preview);
            row.setTooltip(Tooltip.create(Component.literal(position + "\n" + kind + "\n" + preview)));
            row.active = !pending;
            addRenderableWidget(row);
        }
        for (int i = 0; i <= 2; i++) {
            int value = i;
            Button range = addRenderableWidget(Button.builder(tr("range." + value), button -> {
                // A new range starts again from the first page.
                radius = value;
                page = 0;
                request(0);
            }).bounds(width - 12 - 174 + i * 58, 39, 54, 20).build());
            range.active = !pending && radius != value;
            // Both arguments are 2 × radius + 1, so radius 1 passes 3 and 3.
            range.setTooltip(Tooltip.create(tr("range_hint", value * 2 + 1, value * 2 + 1)));
        }
        // Four equal buttons sit centred with 4-pixel gaps. For a width of 300, each is (300 - 36)
        // / 4 = 66 wide and start is (300 - 276) / 2 = 12.
        int controlWidth = Math.min(100, (width - 36) / 4), gap = 4;
        int start = (width - (controlWidth * 4 + gap * 3)) / 2;
        Button previous = addRenderableWidget(Button.builder(tr("previous"), button -> request(page - 1))
                .bounds(start, height - 28, controlWidth, 20).build());
        previous.active = !pending && page > 0;
        Button next = addRenderableWidget(Button.builder(tr("next"), button -> request(page + 1))
                .bounds(start + controlWidth + gap, height - 28, controlWidth, 20).build());
        // Enabled only while a further page exists. With pageSize 10 and total 25, page 1 gives 20
        // < 25 (enabled) and page 2 gives 30 (disabled).
        next.active = !pending && (page + 1) * pageSize < total;
        Button refresh = addRenderableWidget(Button.builder(tr("refresh"), button -> request(0))
                .bounds(start + (controlWidth + gap) * 2, height - 28, controlWidth, 20).build());
        refresh.active = !pending;
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(start + (controlWidth + gap) * 3, height - 28, controlWidth, 20).build());
    }

    @Override
    public void tick() {
        if (minecraft.player == null || minecraft.level == null) {
            onClose();
            return;
        }
        // Reload the list when the player has changed dimension.
        if (dimension != null && !currentDimension(dimension)) {
            request(0);
            return;
        }
        // After the timeout pending is false, so a late reply fails the check in accept and is
        // dropped.
        if (pending && System.currentTimeMillis() - sentAt > 10_000L) {
            pending = false;
            status = tr("timeout");
            buildWidgets();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 10, -1);
        graphics.centeredText(font, tr("summary", chunkX, chunkZ, total, page + 1,
                Math.max(1, (total + pageSize - 1) / pageSize)), width / 2, 26, 0xFFB8CEDD);
        graphics.text(font, tr("column.kind"), 16, 67, 0xFFB8CEDD);
        graphics.text(font, tr("column.position"), 52, 67, 0xFFB8CEDD);
        // Rows start at x 12 and put the position column 40 further in, so this header lines up
        // with each row's command column.
        graphics.text(font, tr("column.command"), 52 + coordinateWidth(), 67, 0xFFB8CEDD);
        graphics.centeredText(font, Component.literal(font.plainSubstrByWidth(
                status.getString(), width - 24)), width / 2, height - 43, 0xFFE6DCA8);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the browser is open.
        return false;
    }

    private int coordinateWidth() {
        // A third of the row width, kept between 92 and 155. Width 300 gives 276 / 3 = 92, and
        // width 600 gives 192, which is capped to 155.
        return Math.min(155, Math.max(92, (width - 24) / 3));
    }

    private String fit(String value, int maxWidth) {
        if (font.width(value) <= maxWidth) return value;
        // Room for the ellipsis is reserved first. When maxWidth is narrower than the ellipsis,
        // only the ellipsis is drawn.
        return font.plainSubstrByWidth(value, Math.max(0, maxWidth - font.width("…"))) + "…";
    }

    private final class BlockRow extends Button {
        private final ItemStack icon;
        private final String coordinates, preview;

        BlockRow(int x, int y, int width, BrowserPackets.Entry entry, String coordinates, String kind, String preview) {
            // The message combines kind, coordinates and preview, so narration reads the whole
            // row.
            super(x, y, width, 22, Component.literal(kind + " | " + coordinates + " | " + preview),
                    button -> CommandBlockListScreen.this.open(entry), DEFAULT_NARRATION);
            this.coordinates = coordinates;
            this.preview = preview;
            // Any kind other than these two falls back to the plain command block icon.
            Item item = switch (entry.kind()) {
                case "AUTO" -> Items.REPEATING_COMMAND_BLOCK;
                case "SEQUENCE" -> Items.CHAIN_COMMAND_BLOCK;
                default -> Items.COMMAND_BLOCK;
            };
            icon = new ItemStack(item);
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            extractDefaultSprite(graphics);
            graphics.item(icon, getX() + 4, getY() + 3);
            int text = active ? 0xFFFFFFFF : 0xFFA0A0A0;
            int positionX = getX() + 40;
            int commandX = positionX + coordinateWidth();
            graphics.text(font, fit(coordinates, coordinateWidth() - 8), positionX, getY() + 7, text);
            // The preview gets whatever width remains between the command column and the row's
            // right edge, less 8 pixels of padding.
            graphics.text(font, fit(preview, getRight() - commandX - 8), commandX, getY() + 7, text);
        }
    }
}

/*
 * Builds a paged chest-inventory menu for one player from fixed buttons at set slots, keyed
 * buttons stored by a page-spanning index, positional buttons that fill the indexes keyed buttons
 * leave free, next and previous page buttons, and empty slots that show plain items. resetData
 * rebuilds the capacity (slots not taken by fixed, page, empty or refused slots) and the page
 * count. updata creates a fresh inventory, fills it through updataDisplay, opens it and registers
 * the window with the shared listener, which sends clicks to WindowOperation. init must register
 * that listener before any window reacts to clicks.
 */
package com.weltalin.tools.window;

import com.weltalin.tools.window.button.Button;
import com.weltalin.tools.window.button.NextRun;
import com.weltalin.tools.window.button.UpRun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Window {
    /**
     * A single listener is shared by every window and maps each player to the window last opened
     * for them.
     */
    private static final WindowListener LISTENER=new WindowListener();
    public static void init(Plugin plugin){
        plugin.getServer().getPluginManager().registerEvents(LISTENER, plugin);
    }

    /*************************/
    protected void windowOperation(int slot,ClickType t,Player p){

    }

    /**
     * Runs the action bound to click type t of whichever button sits at slot i, then calls the
     * windowOperation hook, and returns whether a button took the click. -999 (a click outside the
     * window) and raw slots at or past size (the player's own inventory) return true before
     * anything runs.
     */
    public final boolean WindowOperation(Integer i,ClickType t,Player p){
        if(i==-999){
            return true;
        }
        if((i>=getSize())){
            return true;
        }
        boolean handled=false;
        if(getNext()!=null&&getNext().getSlot()==i) {
            handled=true;
            if (getNext().getTypes().containsKey(t)) {
                getNext().getTypes().get(t).run(this, getNext(), t, p);
            }
        }
        if(getUp()!=null&&getUp().getSlot()==i) {
            handled=true;
            if (getUp().getTypes().containsKey(t)) {
                getUp().getTypes().get(t).run(this, getUp(), t, p);
            }
        }
        // A fixed button on a slot takes precedence over keyed and positional buttons mapped to
        // that slot.
        if(fixedButtons.containsKey(i)){
            Button b=fixedButtons.get(i);
            handled=true;
            if(b.getTypes().containsKey(t)){
                b.getTypes().get(t).run(this,b,t,p);
            }
        }else{
            // Keyed buttons use a page-spanning index over the capacity slots: with 45 capacity
            // slots, capacity slot 3 on page 2 is key 48. A slot outside the capacity gets -1.
            int index=getCapacity().contains(i)?getCapacity().indexOf(i)+(page-1)*getCapacity().size():-1;
            if(buttons.containsKey(index)){
                Button b= buttons.get(index);
                // A button whose isInvalid is true still runs its action, but the click is
                // reported as unhandled.
                handled=!b.isInvalid();
                if(b.getTypes().containsKey(t)){
                    b.getTypes().get(t).run(this,b,t,p);
                }
            }else if(isValidSlot(i)&&!refusedEmptySlots.contains(i)) {
                // Indexes taken by keyed buttons are skipped in the positional list. With keys 0
                // and 2, index 3 maps to list entry 1.
                int skipped=0;
                for(int j=0;j<index;j++){
                    if(buttons.containsKey(j)){
                        skipped++;
                    }
                }
                Integer loc=index-skipped;
                // loc is negative when the slot is outside the capacity, because index is then -1.
                if (notSlotButton.size() > loc && loc>=0) {
                    Button b=notSlotButton.get(loc);
                    handled=!b.isInvalid();
                    if(b.getTypes().containsKey(t)){
                        b.getTypes().get(t).run(this,b,t,p);
                    }
                }
            }else if(!handled){
                // An unavailable or refused slot with no button ends here without calling the
                // windowOperation hook. A page button's slot goes on to the hook.
                return false;
            }
        }
        // An exception from the hook is printed and does not change the returned value.
        try{
            windowOperation(i, t, p);
        }catch (Exception e){
            e.printStackTrace();
        }
        return handled;
    }
    /*************************/
    //Variable definition section 变量的定义部分
    private Map<Integer,Button> buttons=new HashMap<>();
    /**
     * Fixed buttons by slot, drawn at the same place on every page.
     */
    private Map<Integer,Button> fixedButtons=new HashMap<>();
    private int page=1;
    private String title="";
    private int size=54;
    private Player player;
    private Inventory inventory;
    private Button next;
    private Button up;

    /**
     * Positional buttons, placed in order into the indexes that no keyed button holds.
     */
    private List<Button> notSlotButton=new ArrayList<>();

    private boolean prohibitShift =true;
    /**
     * Slots that show entries of items and that clicks are not cancelled on. addEmptySlot also
     * marks each one unavailable.
     */
    private List<Integer> emptySlots=new ArrayList<>();
    /**
     * Slots left out of the capacity; WindowOperation ends early on them unless a page button is
     * there.
     */
    private List<Integer> refusedEmptySlots=new ArrayList<>();
    private List<ItemStack> items=new ArrayList<>();
    private int maxPage=1;
    /**
     * Slots held by fixed, page or empty-slot entries; resetCapacity leaves them out.
     */
    private List<Integer> unavailable=new ArrayList<>();
    /**
     * The slots, in ascending order, that show keyed and positional buttons. resetCapacity
     * rebuilds them.
     */
    private List<Integer> capacity=new ArrayList<>();

    public boolean isProhibitShift() {
        return prohibitShift;
    }

    public void setProhibitShift(boolean prohibitShift) {
        this.prohibitShift = prohibitShift;
    }

    public void addRefusedEmptySlots(int i){
        refusedEmptySlots.add(i);
    }

    public boolean isValidSlot(int slot){
        return !unavailable.contains(slot);
    }

    public void addItemStack(ItemStack item){
        items.add(item);
    }

    public boolean isEmptySlot(int slot){
        return emptySlots.contains(slot);
    }

    public boolean isRefusedEmptySlot(int slot){
        return refusedEmptySlots.contains(slot);
    }

    public List<Integer> getCapacity(){
        return capacity;
    }

    /**
     * Divides by the capacity size, rounding up: with 45 capacity slots, 45 gives 1, 46 gives 2
     * and 0 gives 0.
     */
    public int getThePageNumber(int slot){
        return (int) Math.ceil((double) slot/getCapacity().size());
    }

    /**
     * Keyed buttons win. Otherwise the positional list is indexed at slot minus the count of keyed
     * indexes below slot.
     */
    public Button getSlotButton(int slot){
        if(buttons.containsKey(slot)){
           return buttons.get(slot);
        }
        int offset=0;
        for(int i=0;i<slot;i++){
            if(buttons.containsKey(i)){
                offset++;
            }
        }
        // Null when the positional index runs past the end of the list.
        if(notSlotButton.size()>slot-offset){
            return notSlotButton.get(slot-offset);
        }
        return null;
    }

    /**
     * Capacity depends on size and on the unavailable, empty and refused lists, so it must be
     * rebuilt after they change. resetData does this.
     */
    private void resetCapacity(){
        capacity.clear();
        for(int i=0;i<getSize();i++){
            if(isValidSlot(i)&&!isEmptySlot(i)&&!isRefusedEmptySlot(i)){
                capacity.add(i);
            }
        }
    }

    /**
     * Called after button changes and before each open or redraw, so capacity and maxPage match
     * the current buttons.
     */
    private void resetData(){
        resetCapacity();
        int max=1;
        for(Map.Entry<Integer,Button> entry:buttons.entrySet()){
            if(entry.getKey()+1>max){
                max=entry.getKey()+1;
            }
        }
        if(notSlotButton.size()+buttons.size()>max){
            max=notSlotButton.size()+buttons.size();
        }
        // max counts the indexes in use: the highest key plus one, or every positional and keyed
        // button. With a non-empty capacity there is always at least one page. For 50 buttons and
        // 45 capacity slots, ceil(50 / 45) gives 2 pages.
        maxPage=(int)Math.ceil((double)max/getCapacity().size());
    }

    /**
     * Builds a new inventory each time so the title shows the current page. Opening it fires a
     * close event for the previous window, which removes the player's listener entry, so addWindow
     * runs after openInventory.
     */
    public void updata(){
        resetData();
        inventory= Bukkit.createInventory(player,size, getFinalTitle());
        updataDisplay();
        player.openInventory(inventory);
        LISTENER.addWindow(getPlayer(), this);
    }

    /**
     * Fills the capacity slots for the current page starting at index capacity×(page-1). A keyed
     * button at an index wins; otherwise the positional entry at index minus the keys passed so
     * far is shown. On page 2 with 45 slots, skipped first counts keys 0 to 44.
     */
    public void updataDisplay(){
        int pg=getPage();
        List<Integer> capacity=getCapacity();
        int current=capacity.size()*(pg-1);
        int skipped=0;
        for(int i=0;i<current;i++){
            if(buttons.containsKey(i)){
                skipped++;
            }
        }
        for(int i=0;i<capacity.size();i++,current++){
            Integer li= capacity.get(i);
            int loc=current-skipped;
            if(buttons.containsKey(current)){
                inventory.setItem(li,buttons.get(current).getDisplayItem());
                skipped++;
            }else if(notSlotButton.size()>loc){
                inventory.setItem(li,notSlotButton.get(loc).getDisplayItem());
            }
        }
        // Items for empty slots are paged by their count: with 4 empty slots on page 2, empty slot
        // i shows items[4+i].
        for(int i=0;i<emptySlots.size();i++){
            Integer ei= emptySlots.get(i);
            int loc=(page-1)*emptySlots.size()+i;
            if(items.size()>loc&&slotGetEmpltSlot(loc)==i){
                inventory.setItem(ei,items.get(loc));
            }
        }
        // Fixed and page buttons are drawn on every page, after the paged content.
        for(Map.Entry<Integer,Button> e : fixedButtons.entrySet()){
            inventory.setItem(e.getKey(),e.getValue().getDisplayItem());
        }
        if(getNext()!=null){
            inventory.setItem(getNext().getSlot(), getNext().getDisplayItem());
        }
        if(getUp()!=null){
            inventory.setItem(getUp().getSlot(), getUp().getDisplayItem());
        }
    }
    //Initialization set 初始化设置

    public Window(){
        bacisButton();
    }

    public Window(Player player){
        this(player,"");
    }

    public Window(Player player,String title){
        this();
        this.title=title;
        this.player=player;
    }

    /**
     * Installs next at slot 53 and previous at slot 45, bound to left click via NextRun and UpRun.
     * setNext and setUp mark those slots unavailable, so the capacity skips them.
     */
    public void bacisButton(){
        setNext(Button.itemSetDisplay(new Button(53), "&7下一页", null));
        next.addRun(ClickType.LEFT, new NextRun());
        setUp(Button.itemSetDisplay(new Button(45), "&7上一页", null));
        up.addRun(ClickType.LEFT, new UpRun());
    }

    /*************************/
    //slot and page 页面和索引
    public int slotGetEmpltSlot(int slot){
        slot++;
        if(emptySlots.isEmpty()){
            return -1;
        }
        if(slot>=emptySlots.size()&&slot%emptySlots.size()==0){
            return emptySlots.size()-1;
        }
        return slot%emptySlots.size()-1;
    }

    /**
     * The same wrap over the capacity: with 45 capacity slots, indexes 44 and 45 give 44 and 0.
     * Returns -1 for an empty capacity.
     */
    public int slotGetActualSlot(int slot){
        slot++;
        if(getCapacity().isEmpty()){
            return -1;
        }
        if(slot>=getCapacity().size()&&slot%getCapacity().size()==0){
            return getCapacity().size()-1;
        }
        return slot%getCapacity().size()-1;
    }

    /**
     * Only keyed buttons are removed. The page count is recomputed at the next open or updata.
     */
    public void clearAllButton(){
        buttons.clear();
    }

    public void clearButton(Integer i){
        buttons.remove(i);
    }

    public void addButton(Button o) {
        notSlotButton.add(o);
        resetData();
    }

    /**
     * The button's slot is used as its page-spanning key, replacing any keyed button already at
     * that index.
     */
    public void putButton(Button o){
        buttons.put(o.getSlot(),o);
        resetData();
    }

    public void addAllButtons(List<Button> list){
        for(Button o:list){
            addButton(o);
        }
    }

    public void putAllButtons(List<Button> list){
        for(Button o:list){
            putButton(o);
        }
    }
    /*************************/
    //slot and page 页面和索引

    /**
     * 增加一个可以放置物品的栏，以空格显示
     */
    public void addEmptySlot(Integer slot){
        // Slots outside the window are ignored. An added slot is also marked unavailable, so it
        // leaves the capacity.
        if(slot<0||slot>=getSize()){
            return;
        }
        emptySlots.add(slot);
        unavailable.add(slot);
    }

    /**
     * 清空所有固定位置
     */
    public void clearAllFixedButtons(){
        for(Map.Entry<Integer,Button> e:fixedButtons.entrySet()){
            // The key is an Integer, so remove(Object) drops that slot value rather than the
            // element at that position.
            unavailable.remove(e.getKey());
        }
        fixedButtons.clear();
    }

    /**
     * 清空指定位置
     */
    public void clearFixedButtons(Integer i){
        if(fixedButtons.containsKey(i)){
            unavailable.remove(i);
        }
        fixedButtons.remove(i);
    }

    /**
     * Buttons outside the window are ignored. The slot is marked unavailable so paged content
     * skips it.
     */
    public void addFixedButton(Button o){
        if(o.getSlot()<0||o.getSlot()>=getSize()){
            return;
        }
        fixedButtons.put(o.getSlot(),o);
        unavailable.add(o.getSlot());
    }

    public void addAllFixedButtons(List<Button> list){
        for(Button o:list){
            addFixedButton(o);
        }
    }
    /*************************/

    /*************************/
    //basic get and set 基本函数
    public int getMaxPage(){
        return maxPage;
    }

    @Override
    public boolean equals(Object window){
        if(!(window instanceof Window)){
            return false;
        }
        Window w=(Window)window;
        if(getTitle().equals(w.getTitle())&&getSize()==w.getSize()
                &&player==w.player
                &&getInventory().equals(w.getInventory())){
            return true;
        }
        return false;
    }

    public void open(){
        open(1);
    }

    /**
     * Recomputes the page count, clamps page into 1..maxPage, then draws and opens it. For
     * example, open(5) on a 2-page window shows page 2.
     */
    public void open(int page){
        resetData();
        if(page<1){
            page=1;
        }
        if(page>getMaxPage()){
            page=getMaxPage();
        }
        setPage(page);
    }

    public String getTitle(){
        return title;
    }

    public String getFinalTitle(){
        // Both placeholder spellings are filled: "Shop {current.page}/{max.page}" on page 2 of 3
        // becomes "Shop 2/3" before WindowMain.ph runs with the player.
        String finalTitle=title.replace("{current.page}",getPage()+"").replace("{max.page}",getMaxPage()+"")
                .replace("<CURRENT.PAGE>",getPage()+"").replace("<MAX.PAGE>",getMaxPage()+"");
        return WindowMain.ph(getPlayer(),finalTitle);
    }

    public void setTitle(String title){
        this.title=title;
    }

    public void setSize(int size){
        this.size=size;
    }

    public int getSize(){
        return size;
    }

    public int getPage(){
        return page;
    }

    /**
     * Redraws and reopens the window at once, without a bounds check; open(int) is the clamping
     * path.
     */
    public void setPage(int page){
        this.page=page;
        updata();
    }

    public Inventory getInventory(){
        return inventory;
    }

    public Player getPlayer(){
        return player;
    }

    public void setPlayer(Player player){
        this.player=player;
    }

    public Button getNext(){
        return next;
    }

    /**
     * A button outside the window is ignored and the old one stays. Otherwise the old slot is
     * released and the new one reserved, and null removes the next button.
     */
    public void setNext(Button next){
        if(next!=null&&(next.getSlot()>=getSize()||next.getSlot()<0)){
            return;
        }
        if(this.next!=null&&unavailable.contains(this.next.getSlot())){
            unavailable.remove(this.next.getSlot());
        }
        this.next=next;
        if(next!=null) {
            unavailable.add(next.getSlot());
        }
    }

    public Button getUp(){
        return up;
    }

    /**
     * Same rules as setNext, for the previous-page button.
     */
    public void setUp(Button up){
        if(up!=null&&(up.getSlot()>=getSize()||up.getSlot()<0)){
            return;
        }
        if(this.up!=null&&unavailable.contains(this.up.getSlot())){
            unavailable.remove(this.up.getSlot());
        }
        this.up=up;
        if(up!=null) {
            unavailable.add(up.getSlot());
        }
    }

    public List<Integer> getEmptySlots(){
        return emptySlots;
    }

    /**
     * Hook the listener calls when the player closes this window's inventory.
     */
    public void onClose(Player p){
    }

    public int getButtonSize(){
        return notSlotButton.size();
    }

    /**
     * Removes every positional button and returns them in a new list.
     */
    public List<Button> clearButton(){
        List<Button> loc=new ArrayList<>(notSlotButton);
        notSlotButton.clear();
        resetData();
        return loc;
    }

    public Button removeButton(int index){
        Button b=notSlotButton.remove(index);
        resetData();
        return b;
    }

    /**
     * Hook the listener calls after a click on an empty slot, or after a shift-click from the
     * player's own inventory.
     */
    public void changeItem(){

    }
}

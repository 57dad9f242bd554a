/*
 * Drives the bank-card screens against the test server's store, with a user signed in as
 * real-named. The card list is opened in "look" mode. One test adds a card through the two-step
 * form, one checks that bad details are refused, and one deletes a seeded card. Adding goes card
 * list → AddCardActivity → AddCardActivity2. Each screen is opened from the intent the one before
 * it started, so the steps must run in that order. Assertions check both the widgets and the
 * signed-in user's rows in "bank_cards".
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.AddCardActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AddCardActivity2;
import cn.melvirio.chwdsh.ui.fifth.activity.CardListActivity;

/** Bank cards from the profile's card list ("look"): adding with the SMS code, checks, deleting. */
public class CardTest extends CartTestSupport {

    /**
     * Waits until the list has an adapter with exactly `cards` rows. The null check comes first
     * because the adapter may not be set until the list has loaded.
     */
    private CardListActivity cardList(int cards) {
        CardListActivity list = open(CardListActivity.class, new Intent().putExtra("intent_type", "look"));
        ListView view = list.findViewById(R.id.mCardLv);
        waitFor(cards + " cards", () -> view.getAdapter() != null && view.getAdapter().getCount() == cards);
        return list;
    }

    private AddCardActivity addCardScreen() {
        // Waiting for an empty list means this helper only suits a user who has no cards yet.
        CardListActivity list = cardList(0);
        tapShown(list.findViewById(R.id.act_cardlist_add_ll));
        // The add screen is started for a result, so the test takes that intent and opens the
        // screen itself.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        AddCardActivity screen = open(AddCardActivity.class, add);
        // Fills only the owner's details and leaves the card number to each test, so a test can
        // type a bad number.
        type(screen, R.id.et_addcard_truename, "测试用户");
        type(screen, R.id.et_addcard_cid, "11010519491231002X");
        type(screen, R.id.et_addcard_bphone, "13900000003");
        return screen;
    }

    @Test
    public void addingACardWithTheSmsCode() {
        signInUser(true);
        AddCardActivity screen = addCardScreen();
        type(screen, R.id.et_addcard_bankcardno, "6222020200112233445");
        click(screen, R.id.act_cardlist_add_1st_bt);

        // The started intent is read only after the form screen finishes, which happens once the
        // card number is accepted.
        waitFor("the code screen", () -> screen.isFinishing());
        Intent next = started(screen, AddCardActivity2.class);
        JSONObject card = rows("bank_cards").get(0);
        // The code screen must be given the id of the pending row just stored.
        assertEquals(card.getString("id"), next.getStringExtra("bank_id"));
        assertEquals("pending", card.getString("status"));
        AddCardActivity2 codeScreen = open(AddCardActivity2.class, next);
        // A wrong code must be refused with a toast before the code the server issued for "bank"
        // is tried.
        type(codeScreen, R.id.et_addcard2_verfycode, "000000");
        click(codeScreen, R.id.act_addcard2_2nd_btn);
        waitForToast("验证码错误");
        type(codeScreen, R.id.et_addcard2_verfycode, code("bank"));
        click(codeScreen, R.id.act_addcard2_2nd_btn);

        waitFor("the card saved", () -> codeScreen.isFinishing());
        assertEquals("confirmed", card.getString("status"));
        // The list is reopened and must now show exactly the one confirmed card.
        ListView cards = cardList(1).findViewById(R.id.mCardLv);
        View item = cards.getAdapter().getView(0, null, cards);
        assertEquals("6222020200112233445", text(item, R.id.tv_item));
        // In "look" mode the row's action reads 删除 (delete).
        assertEquals("删除", text(item, R.id.tv_item_select1));
    }

    @Test
    public void cardDetailsAreChecked() {
        signInUser(true);
        AddCardActivity screen = addCardScreen();
        // A four-digit number is refused on the form itself.
        type(screen, R.id.et_addcard_bankcardno, "1234");
        click(screen, R.id.act_cardlist_add_1st_bt);
        waitForToast("请输入正确的银行卡号");

        ((RadioButton) screen.findViewById(R.id.et_addcard_type_rb2)).setChecked(true);
        // Checking the second card type reveals the validity row. After that, even a valid number
        // is refused until an expiry is given, and no row is stored.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_addcard_usetime).getVisibility());
        type(screen, R.id.et_addcard_bankcardno, "6222020200112233445");
        click(screen, R.id.act_cardlist_add_1st_bt);
        waitForToast("请输入信用卡有效期");
        assertTrue(rows("bank_cards").isEmpty());
    }

    @Test
    public void deletingACard() {
        signInUser(true);
        // The card is seeded straight into the store as confirmed, so the list shows it without
        // going through the form.
        card("6222020200112233445");
        ListView cards = cardList(1).findViewById(R.id.mCardLv);
        // Builds row 0 with no view to reuse, then clicks its delete action. The confirm dialog
        // follows.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_item_select1).performClick();
        confirmDialog();

        waitForToast("删除支付卡成功");
        assertTrue(rows("bank_cards").isEmpty());
        // Reuses the list found earlier and waits until its adapter reports no rows.
        waitFor("the empty list", () -> cards.getAdapter().getCount() == 0);
    }
}

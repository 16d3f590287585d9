/*
 * Fills the pay-guide layout from its intent: the price as an int, the guide text as a string and
 * a serialized CourseBean.Account. Callers put these extras under the keys that Companion returns.
 */
package com.priroto.cn.ui.account.guide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.CourseBean;

/** How to pay for the courses: the price, the guide text and the bank account to pay into. */
public class PayGuideActivity extends AppCompatActivity {

    /**
     * A static Companion instance lets callers write PayGuideActivity.Companion.getKeyPrice(), the
     * same form a Kotlin companion object gives.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String getKeyPrice() {
            return "price";
        }

        public String getKeyPayGuide() {
            return "pay_guide";
        }

        public String getKeyAccount() {
            return "account";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_guide);
        ((TextView) findViewById(R.id.priceView)).setText(String.valueOf(getIntent().getIntExtra(Companion.getKeyPrice(), 0)));
        ((TextView) findViewById(R.id.payGuideView)).setText(getIntent().getStringExtra(Companion.getKeyPayGuide()));
        // A missing price extra shows as 0. With no account extra, the account view keeps its
        // layout text.
        CourseBean.Account account = (CourseBean.Account) getIntent().getSerializableExtra(Companion.getKeyAccount());
        if (account != null) {
            ((TextView) findViewById(R.id.accountView)).setText(account.getName() + "\n" + account.getBank() + "\n" + account.getNumber());
        }
    }
}

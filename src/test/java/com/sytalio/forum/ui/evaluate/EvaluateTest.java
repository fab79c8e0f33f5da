package com.sytalio.forum.ui.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 47: product testing — the running test shows on the home list, sign up with the default address once. */
public class EvaluateTest extends AppTest {


    @Test
    public void signUpForRunningTest() {
        logIn("1001");
        EvaluateHomeActivity home = open(EvaluateHomeActivity_.class);
        EvaluateHomeFragment list = (EvaluateHomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitUntil(() -> list.mAdapter.getCount() == 1));
        assertEquals("宠物智能饮水机", list.mAdapter.getItem(0).name);

        JoinEvaluateActivity join = open(JoinEvaluateActivity_.class,
                JoinEvaluateActivity_.intent(RuntimeEnvironment.getApplication()).eid(901).get());
        TextView address = join.findViewById(R.id.tv_address);
        assertTrue(waitUntil(() -> address.getText().toString().endsWith("文三路 88 号")));
        join.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> join.isSuccess));
        assertEquals(2, server.store.where("evaluation_applicants", "evaluation_id", "901").size());

        join.findViewById(R.id.tv_submit).performClick();
        assertEquals("请不要重复报名！", lastToast());
    }
}

package com.garlavio.p2p.classesification;

import android.content.Context;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.classesification.Bean.Category;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassificationPresentImplTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    private Category first;
    private SecCategoryBean second;

    @Test
    public void levelOneThenLevelTwoOfTheFirstCategory() {
        final ClassificationPresentImpl[] presenter = new ClassificationPresentImpl[1];
        presenter[0] = new ClassificationPresentImpl(new ClassificationView() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void getCategoryListByNet(Category response) {
                first = response;
                presenter[0].getCategoryList2ByNet(response.data.categorys.get(0).categoryId, "2");
            }

            @Override
            public void getCategoryList2ByNet(SecCategoryBean response) {
                second = response;
            }

            @Override
            public void getDateByitem(Category response, String id) {
            }

            @Override
            public void lodingError(int errorCode) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        });
        presenter[0].getCategoryListByNet();
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return second != null;
            }
        });

        assertEquals(standIn.server.categories.roots.size(), first.data.categorys.size());
        assertEquals("手机数码", first.data.categorys.get(0).categoryName);
        SecCategoryBean.Data.Categorys phones = second.getData().categorys.get(0);
        assertEquals("手机", phones.categoryName);
        assertEquals("华为", phones.getChildren().get(0).categoryName);
        assertEquals("http://img.shop.example/category/111.png", phones.getChildren().get(0).getPictureUrl());
    }
}

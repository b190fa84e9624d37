/*
 * Shows a coin task page: a header with the coin balance, VIP exchange prices, up to three
 * template cards and daily missions, then a two-column list of course items and a footer.
 * ButterKnife binds the header views onto this adapter's fields, so the show and update methods
 * fill them directly, while convert binds only the course rows. Template data flows from
 * showTemplates into templateVideos and then into randomTemplates, the entries on screen, which
 * onViewClicked reads by card. Prices cached by showVipPrices and updateMissions are passed to
 * HeadViewListener along with header clicks.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.CoinExchangeVipBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.MissionBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.log.Logger;

public class CoinTaskAdapter extends BaseQuickAdapter<SchoolVideoBean, BaseViewHolder> {


    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_coin_count)
    TextView coinCount;
    @BindView(R.id.tv_coin_count_plus)
    TextView coinCountPlus;
    @BindView(R.id.tv_experience_title)
    TextView experienceTitle;
    @BindView(R.id.ll_experience)
    LinearLayout experienceContainer;

    @BindView(R.id.sdv_coin_template1)
    SimpleDraweeView templateCover1;
    @BindView(R.id.sdv_coin_template2)
    SimpleDraweeView templateCover2;
    @BindView(R.id.sdv_coin_template3)
    SimpleDraweeView templateCover3;
    @BindView(R.id.tv_coin_template_name1)
    TextView templateName1;
    @BindView(R.id.tv_coin_template_name2)
    TextView templateName2;
    @BindView(R.id.tv_coin_template_name3)
    TextView templateName3;
    @BindView(R.id.tv_template_score1)
    TextView templateScore1;
    @BindView(R.id.tv_template_score2)
    TextView templateScore2;
    @BindView(R.id.tv_template_score3)
    TextView templateScore3;

    @BindView(R.id.tv_coin_template)
    TextView coinTemplateTitle;
    @BindView(R.id.ll_change_template)
    LinearLayout exchangeTemplat;
    @BindView(R.id.ll_coin_template)
    LinearLayout llCoinTemplate;
    @BindView(R.id.tv_coin_school)
    TextView coinSchoolTitle;

    @BindView(R.id.rl_coin_task)
    LinearLayout coinTask;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.bt_ad)
    Button btAd;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_sign_in)
    Button btSign;
    @BindView(R.id.tv_title_ad_coin)
    TextView adCoinTitle;
    @BindView(R.id.tv_title_ad_tip)
    TextView adTipTitle;
    @BindView(R.id.tv_title_share_coin)
    TextView shareCoinTitle;
    @BindView(R.id.tv_title_sign_coin)
    TextView signCoinTitle;
    @BindView(R.id.tv_title_sign_tip)
    TextView signTipTitle;

    @BindView(R.id.rl_template_center)
    RelativeLayout templateCenter;
    @BindView(R.id.rl_template_right)
    RelativeLayout templateRight;

    /**
     * Every template from the last non-empty showTemplates call.
     */
    private List<HomeVideoBean> templateVideos = new ArrayList<>();
    /**
     * Templates currently on the cards, in card order: left, center, right. Click handling reads
     * them by index.
     */
    private List<HomeVideoBean> randomTemplates = new ArrayList<>();
    /**
     * Prices cached for header clicks; each stays 0 until showVipPrices or updateMissions supplies
     * it.
     */
    private int adScore;
    private int vipPlusScore;
    private int vipScore;
    private HeadViewListener headViewListener;
    /**
     * Half the screen width in pixels. Together with gaps of 10 dp and 32 dp converted to pixels,
     * it lays course items out in two columns.
     */
    private final int itemWidth;
    private final int smallGap;
    private final int largeGap;

    public CoinTaskAdapter(Context context) {
        super(R.layout.item_coin_course, new ArrayList<>());
        View head = View.inflate(context, R.layout.coin_task_head, null);
        View foot = View.inflate(context, R.layout.coin_task_foot, null);
        // Binding the header fills every @BindView field from the header layout; the footer is not
        // bound.
        ButterKnife.bind(this, head);

        setHeaderView(head);
        // Keeps the header visible while the course list itself is empty.
        setHeaderAndEmpty(true);
        addFooterView(foot);

        itemWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(context) / 2;
        smallGap = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 10);
        largeGap = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 32);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolVideoBean item) {
        int position = helper.getPosition();
        helper.setText(R.id.item_home_four_tv_name, item.getBusinessName());
        helper.setText(R.id.tv_course_score, String.format("%d金币", item.getFreeScore()));
        ((SimpleDraweeView) helper.getView(R.id.item_home_four_iv_cover)).setImageURI(item.getBusinessImg());

        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
        // Even positions get the small left margin and the large right margin, and odd positions
        // get the reverse. For example, position 2 gets 10 dp on the left and 32 dp on the right.
        if (position == 0 || (position % 2 == 0)) {
            lp.width = itemWidth;
            lp.leftMargin = smallGap;
            lp.rightMargin = largeGap;
        } else {
            lp.width = itemWidth;
            lp.leftMargin = largeGap;
            lp.rightMargin = smallGap;
        }
    }

    @Override
    public void setNewData(@Nullable List<SchoolVideoBean> data) {
        super.setNewData(data);
        // The course section title is hidden for a null or empty list and shown otherwise.
        coinSchoolTitle.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({2131297114, R.id.bt_sign_in, R.id.bt_share, R.id.bt_ad,
            R.id.rl_vip, R.id.rl_vip_plus,
            R.id.tv_changes,
            R.id.rl_template_left, R.id.rl_template_center, R.id.rl_template_right})
    public void onViewClicked(View view) {
        int priceId = view.getId();
        HomeVideoBean homeVideoBean = null;
        int realPrice = 0;
        // Template cards map to randomTemplates indexes 0, 1 and 2. showTemplates hides the center
        // and right cards when fewer templates exist.
        if (priceId == R.id.rl_template_left) {
            homeVideoBean = randomTemplates.get(0);
        } else if (priceId == R.id.rl_template_center) {
            homeVideoBean = randomTemplates.get(1);
        } else if (priceId == R.id.rl_template_right) {
            homeVideoBean = randomTemplates.get(2);
        } else if (priceId == R.id.tv_changes) {
            pickRandomTemplates();
            return;//在内部处理，无需回调
        } else if (priceId == R.id.rl_vip) {
            realPrice = vipScore;
        } else if (priceId == R.id.rl_vip_plus) {
            realPrice = vipPlusScore;
        } else if (priceId == R.id.bt_ad) {
            realPrice = adScore;
        }
        // Clicks other than template cards leave homeVideoBean null. Clicks other than the two VIP
        // rows and the ad button pass a price of 0.
        if (headViewListener != null) {
            Logger.e("realPrice:" + realPrice);
            headViewListener.onHeadViewClicked(priceId, homeVideoBean, realPrice);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showVipPrices(List<CoinExchangeVipBean> coinExchangeVipBeans) {
        if (coinExchangeVipBeans == null || coinExchangeVipBeans.size() == 0) {
            experienceTitle.setVisibility(View.GONE);
            experienceContainer.setVisibility(View.GONE);
        } else {
            // Only vip types 2 and 1 are read; other types are ignored. A type missing from the
            // list leaves its cached price and text unchanged.
            for (CoinExchangeVipBean coinExchangeVipBean : coinExchangeVipBeans) {
                if (coinExchangeVipBean.getVipType() == 2) {//普通VIP
                    vipScore = coinExchangeVipBean.getVipScore();
                    coinCount.setText(String.format("%d\n金币", vipScore));
                } else if (coinExchangeVipBean.getVipType() == 1) {//plus版
                    vipPlusScore = coinExchangeVipBean.getVipScore();
                    coinCountPlus.setText(String.format("%d\n金币", vipPlusScore));
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showTemplates(HomeWaterFallBean homeWaterFallBean) {
        // A null bean is handled as an empty list, which hides the whole template section.
        List<HomeVideoBean> list = new ArrayList<>();
        if (homeWaterFallBean != null) {
            list = homeWaterFallBean.getList();
        }
        if (list == null || list.size() == 0) {
            coinTemplateTitle.setVisibility(View.GONE);
            llCoinTemplate.setVisibility(View.GONE);
            exchangeTemplat.setVisibility(View.GONE);
        } else {
            templateVideos.clear();
            templateVideos.addAll(list);
            coinTemplateTitle.setVisibility(View.VISIBLE);
            llCoinTemplate.setVisibility(View.VISIBLE);
            exchangeTemplat.setVisibility(View.VISIBLE);
            // The center and right cards are shown first, so a smaller earlier list does not leave
            // them hidden.
            templateCenter.setVisibility(View.VISIBLE);
            templateRight.setVisibility(View.VISIBLE);
            // Only more than three templates are sampled. With one template the center and right
            // cards hide; with two only the right card hides; with three all show. The list is
            // copied into randomTemplates so that card indexes match.
            if (list.size() > 3) {
                pickRandomTemplates();
            } else {//模板不超过3个
                if (list.size() > 0 && list.size() < 2) {
                    templateCenter.setVisibility(View.GONE);
                    templateRight.setVisibility(View.GONE);
                } else if (list.size() > 1 && list.size() < 3) {
                    templateRight.setVisibility(View.GONE);
                }
                randomTemplates.clear();
                randomTemplates.addAll(templateVideos);
                bindTemplates(templateVideos);
            }
        }
    }

    /**
     * 从集合中抽取三条数据，然后进行显示
     */
    private void pickRandomTemplates() {
        // Runs only with more than three templates; otherwise nothing changes. Indexes are drawn
        // until three different beans, compared with contains, are collected. For example, with
        // five templates, draws of 2, 2, 4, 0 give the templates at 2, 4 and 0.
        Random random = new Random();
        if (templateVideos != null && templateVideos.size() > 3) {
            randomTemplates.clear();
            do {
                int position = random.nextInt(templateVideos.size());
                HomeVideoBean homeVideoBean = templateVideos.get(position);
                if (!randomTemplates.contains(homeVideoBean)) {
                    randomTemplates.add(homeVideoBean);
                }
            } while (randomTemplates.size() != 3);
            bindTemplates(randomTemplates);
        }
    }

    /**
     * The parameter shadows the field of the same name. The first entry is required. The second
     * and third cards are filled only when those entries are present, so cards without an entry
     * keep their earlier content.
     */
    private void bindTemplates(List<HomeVideoBean> randomTemplates) {
        templateCover1.setImageURI(randomTemplates.get(0).getVideoCover());
        templateName1.setText(randomTemplates.get(0).getTemplateName());
        templateScore1.setText(String.format("%d金币", randomTemplates.get(0).getVideoUseScore()));
        if (randomTemplates.size() > 1 && randomTemplates.get(1) != null) {
            templateCover2.setImageURI(randomTemplates.get(1).getVideoCover());
            templateName2.setText(randomTemplates.get(1).getTemplateName());
            templateScore2.setText(String.format("%d金币", randomTemplates.get(1).getVideoUseScore()));
        }
        if (randomTemplates.size() > 2 && randomTemplates.get(2) != null) {
            templateCover3.setImageURI(randomTemplates.get(2).getVideoCover());
            templateName3.setText(randomTemplates.get(2).getTemplateName());
            templateScore3.setText(String.format("%d金币", randomTemplates.get(2).getVideoUseScore()));
        }
    }

    public void showCoinBalance(UserInfo userInfo) {
        // Nothing changes when the user or the balance is missing.
        if (userInfo != null && userInfo.getUserBalance() != null) {
            tvCoin.setText(String.valueOf(userInfo.getUserBalance().getUserScore()));
        }
    }

    /**
     * Missions are recognized by phrases in their titles, one each for sign-in, sharing and
     * watching an ad. A mission without such a phrase is ignored, and after the loop the rows
     * whose mission is absent are hidden.
     */
    public void updateMissions(List<MissionBean> missions) {
        if (missions == null || missions.size() == 0) {
            coinTask.setVisibility(View.GONE);
        } else {
            coinTask.setVisibility(View.VISIBLE);
            boolean needSignInCoin = false, needShareCoin = false, needADCoin = false;
            MissionBean signMission, shareMission, adMission;
            for (MissionBean mission : missions) {
                if (mission.getTitle().contains("签到领金币")) {
                    needSignInCoin = true;
                    signMission = mission;
                    signCoinTitle.setText(String.format("+%d金币", signMission.getScore()));
                    signTipTitle.setText(signMission.getContent());
                    // isClick drives the button. When true, it is clickable with the gradient
                    // background and an action label; otherwise it shows the done label and
                    // background and ignores clicks.
                    btSign.setClickable(signMission.isClick());
                    btSign.setText(signMission.isClick() ? "去签到" : "已完成");
                    if (signMission.isClick()) {
                        btSign.setBackgroundResource(R.drawable.shape_fc6a53_fa3445_gradient_bg);
                    } else {
                        btSign.setBackgroundResource(R.mipmap.coin_task_done);
                    }
                } else if (mission.getTitle().contains("分享抖册APP")) {
                    needShareCoin = true;
                    shareMission = mission;
                    // The share mission only sets its coin text; its button state is not changed
                    // here.
                    shareCoinTitle.setText(String.format("+%d金币", shareMission.getScore()));
                } else if (mission.getTitle().contains("看广告领金币")) {
                    needADCoin = true;
                    adMission = mission;
                    // Cached so that a click on the ad button reports this score as realPrice.
                    adScore = adMission.getScore();
                    adCoinTitle.setText(String.format("+%d金币", adMission.getScore()));
                    adTipTitle.setText(adMission.getContent());
                    btAd.setClickable(adMission.isClick());
                    btAd.setText(adMission.isClick() ? "看视频" : "已完成");
                    if (adMission.isClick()) {
                        btAd.setBackgroundResource(R.drawable.shape_fc6a53_fa3445_gradient_bg);
                    } else {
                        btAd.setBackgroundResource(R.mipmap.coin_task_done);
                    }
                }
            }
            rlSign.setVisibility(needSignInCoin ? View.VISIBLE : View.GONE);
            rlShare.setVisibility(needShareCoin ? View.VISIBLE : View.GONE);
            rlAd.setVisibility(needADCoin ? View.VISIBLE : View.GONE);
        }
    }

    public void setHeadViewListener(HeadViewListener headViewListener) {
        this.headViewListener = headViewListener;
    }

    /**
     * Receives the clicked view id, the template bean for template cards or null otherwise, and
     * the price cached for that control or 0.
     */
    public interface HeadViewListener {
        void onHeadViewClicked(@IdRes int id, HomeVideoBean homeVideoBean, int realPrice);
    }
}

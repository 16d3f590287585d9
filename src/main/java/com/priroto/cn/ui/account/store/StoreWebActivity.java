package com.priroto.cn.ui.account.store;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.common.util.Logger;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.bean.Product;
import com.priroto.cn.ui.account.address.EditAddressActivity;

import java.util.HashMap;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0  2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0002\u001f B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0012\u0010\u0011\u001a\u00020\u00102\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0010H\u0016J\b\u0010\u0015\u001a\u00020\u0010H\u0016J\"\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0017\u001a\u00020\n2\u0006\u0010\u0018\u001a\u00020\n2\b\u0010\u0019\u001a\u0004\u0018\u00010\u001aH\u0014J\b\u0010\u001b\u001a\u00020\u0002H\u0016J\b\u0010\u001c\u001a\u00020\u0010H\u0003J\b\u0010\u001d\u001a\u00020\u0010H\u0016J\b\u0010\u001e\u001a\u00020\u0010H\u0002R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006!", d2 = {"Lcom/priroto/cn/ui/account/store/StoreWebActivity;",
        "Lcom/priroto/cn/base/MvpActivity;", "Lcom/priroto/cn/ui/account/store/ExchangePresenter;",
        "Lcom/priroto/cn/ui/account/store/IExchangedView;", "()V", "addressBean", "Lcom/priroto/cn/bean/AddressBean;",
        "product", "Lcom/priroto/cn/bean/Product;", "score", "", "showBottom", "", "toolbar",
        "Landroid/support/v7/widget/Toolbar;", "exchanged", "", "initView", "savedInstanceState", "Landroid/os/Bundle;",
        "intentToAddress", "loadData", "onActivityResult", "requestCode", "resultCode", "data",
        "Landroid/content/Intent;", "onCreatePresenter", "setWebView", "setupListener", "showExchangedDialog",
        "AppWebViewClients", "Companion", "app_release"})
public final class StoreWebActivity extends MvpActivity<ExchangePresenter> implements IExchangedView {
    @NotNull
    private static String ADDRESS_KEY = "Address";
    @NotNull
    private static String SCORES_KEY = "scores";
    @NotNull
    private static String PRODUCT_KEY = "product_key";
    @NotNull
    private static String SHOW_BOTTOM_KEY = "b_key";
    private static int ADD_ADDRESS_RESULT_CODE = 11;
    @NotNull
    private static String COMMODITY = "COMMODITY";
    public static final Constants Companion = new Constants(null);
    private Toolbar toolbar;
    private Product product;
    private int score;
    private boolean showBottom;
    private AddressBean addressBean;
    private HashMap viewCache;

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u000b\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0014\u0010\r\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0014\u0010\u000f\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0014\u0010\u0011\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006\u00a8\u0006\u0013", d2 = {"Lcom/priroto/cn/ui/account/store/StoreWebActivity$Companion;",
            "", "()V", "ADDRESS_KEY", "", "getADDRESS_KEY", "()Ljava/lang/String;", "ADD_ADDRESS_RESULT_CODE", "",
            "getADD_ADDRESS_RESULT_CODE", "()I", "COMMODITY", "getCOMMODITY", "PRODUCT_KEY", "getPRODUCT_KEY",
            "SCORES_KEY", "getSCORES_KEY", "SHOW_BOTTOM_KEY", "getSHOW_BOTTOM_KEY", "app_release"})
    public static final class Constants {

        private Constants() {
        }

        public Constants(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getADDRESS_KEY() {
            return StoreWebActivity.getADDRESS_KEY();
        }

        @NotNull
        public final String getSCORES_KEY() {
            return StoreWebActivity.getSCORES_KEY();
        }

        @NotNull
        public final String getPRODUCT_KEY() {
            return StoreWebActivity.getPRODUCT_KEY();
        }

        @NotNull
        public final String getSHOW_BOTTOM_KEY() {
            return StoreWebActivity.getSHOW_BOTTOM_KEY();
        }

        public final int getADD_ADDRESS_RESULT_CODE() {
            return StoreWebActivity.getADD_ADDRESS_RESULT_CODE();
        }

        @NotNull
        public final String getCOMMODITY() {
            return StoreWebActivity.getCOMMODITY();
        }
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\b\u0086\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J \u0010\u000b\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J \u0010\u0010\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u000e\u001a\u00020\u0013H\u0016J\u0018\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rH\u0017R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/priroto/cn/ui/account/store/StoreWebActivity$AppWebViewClients;",
            "Landroid/webkit/WebViewClient;", "progressBar", "Landroid/widget/ProgressBar;",
            "(Lcom/priroto/cn/ui/account/store/StoreWebActivity;Landroid/widget/ProgressBar;)V", "onPageFinished", "",
            "view", "Landroid/webkit/WebView;", "finishUrl", "", "onReceivedError", "request",
            "Landroid/webkit/WebResourceRequest;", "error", "Landroid/webkit/WebResourceError;", "onReceivedSslError",
            "handler", "Landroid/webkit/SslErrorHandler;", "Landroid/net/http/SslError;", "shouldOverrideUrlLoading",
            "", "app_release"})
    public final class AppWebViewClients extends WebViewClient {
        private final ProgressBar progressBar;

        public AppWebViewClients(@NotNull ProgressBar progressBar) {
            super();
            this.progressBar = progressBar;
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(@NotNull WebView webView, @NotNull String finishUrl) {
            Logger.log("finished " + finishUrl);
            super.onPageFinished(webView, finishUrl);
            this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(@NotNull WebView webView, @NotNull WebResourceRequest request, @NotNull WebResourceError error) {
            Logger.log("error  " + error);
            super.onReceivedError(webView, request, error);
        }

        public void onReceivedSslError(@NotNull WebView webView, @NotNull SslErrorHandler handler, @NotNull SslError error) {
            // Pages with an invalid certificate are not loaded
            handler.cancel();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(@NotNull WebView webView, @NotNull WebResourceRequest request) {
            webView.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    @NotNull
    public static final String getADDRESS_KEY() {
        return ADDRESS_KEY;
    }

    @NotNull
    public static final String getSCORES_KEY() {
        return SCORES_KEY;
    }

    @NotNull
    public static final String getPRODUCT_KEY() {
        return PRODUCT_KEY;
    }

    @NotNull
    public static final String getSHOW_BOTTOM_KEY() {
        return SHOW_BOTTOM_KEY;
    }

    public static final int getADD_ADDRESS_RESULT_CODE() {
        return ADD_ADDRESS_RESULT_CODE;
    }

    @NotNull
    public static final String getCOMMODITY() {
        return COMMODITY;
    }

    private final void showExchangedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exchanged_success);
        builder.setMessage(R.string.shipping_message);
        builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                LocalBroadcastManager.getInstance(StoreWebActivity.this).sendBroadcast(new Intent("INVITE_WECHAT_SUCCESS_ACTION"));
                dialogInterface.dismiss();
            }
        }).show();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setWebView() {
        WebSettings settings = ((WebView) findCachedViewById(R.id.webView)).getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        ((WebView) findCachedViewById(R.id.webView)).requestFocusFromTouch();
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ((WebView) findCachedViewById(R.id.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(@NotNull WebView view, int newProgress) {
                if (newProgress == 0) {
                    ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) findCachedViewById(R.id.progressBar)).setProgress(newProgress);
                if (newProgress >= 100) {
                    ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void exchanged() {
        showExchangedDialog();
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_store_web);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwNpe();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StoreWebActivity.this.finish();
            }
        });
        setWebView();
        WebView webView = (WebView) findCachedViewById(R.id.webView);
        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
        webView.setWebViewClient(new AppWebViewClients(progressBar));
    }

    @Override
    public void loadData() {
        boolean canExchange = false;
        this.product = (Product) getIntent().getParcelableExtra(Companion.getPRODUCT_KEY());
        this.score = getIntent().getIntExtra(Companion.getSCORES_KEY(), 0);
        this.addressBean = (AddressBean) getIntent().getParcelableExtra(Companion.getADDRESS_KEY());
        this.showBottom = getIntent().getBooleanExtra(Companion.getSHOW_BOTTOM_KEY(), true);
        Product product = this.product;
        if (product == null) {
            Intrinsics.throwNpe();
        }
        setTitle(product.getName());
        if (this.showBottom) {
            boolean soldOut = false;
            String COMMODITY = Companion.getCOMMODITY();
            Product product2 = this.product;
            if (product2 == null) {
                Intrinsics.throwNpe();
            }
            if (Intrinsics.areEqual(COMMODITY, product2.getType())) {
                product = this.product;
                if (product == null) {
                    Intrinsics.throwNpe();
                }
                if (product.getTotal() == 0) {
                    ((TextView) findCachedViewById(R.id.exchangeButton)).setEnabled(false);
                    TextView textView = (TextView) findCachedViewById(R.id.exchangeButton);
                    textView.setText(StringResources.getString(R.string.product_balance));
                    soldOut = true;
                }
            }
            // A sold-out commodity keeps its disabled button; otherwise the score decides
            if (!soldOut) {
                int price;
                TextView textView2 = (TextView) findCachedViewById(R.id.exchangeButton);
                price = this.score;
                product2 = this.product;
                if (product2 == null) {
                    Intrinsics.throwNpe();
                }
                if (price >= product2.getScores()) {
                    canExchange = true;
                }
                textView2.setEnabled(canExchange);
                price = R.string.exchange_now;
                if (!canExchange) {
                    price = R.string.integral_balance;
                }
                TextView textView3 = (TextView) findCachedViewById(R.id.exchangeButton);
                textView3.setText(StringResources.getString(price));
            }
        } else {
            ((TextView) findCachedViewById(R.id.exchangeButton)).setVisibility(View.GONE);
        }
        product = this.product;
        if (product == null) {
            Intrinsics.throwNpe();
        }
        String url = "https://api.store-service.example/v3/store/exchange_detail?id=" + product.getId();
        HashMap<String, String> headers = new HashMap<>();
        BaseApplication instance = BaseApplication.Companion.getInstance();
        if (instance == null) {
            Intrinsics.throwNpe();
        }
        headers.put("x-tradestudy-access-token", instance.getToken());
        BaseApplication instance2 = BaseApplication.Companion.getInstance();
        if (instance2 == null) {
            Intrinsics.throwNpe();
        }
        String accessKeyId = instance2.getAccessKeyId();
        if (accessKeyId == null) {
            Intrinsics.throwNpe();
        }
        headers.put("x-tradestudy-access-key-id", accessKeyId);
        instance2 = BaseApplication.Companion.getInstance();
        if (instance2 == null) {
            Intrinsics.throwNpe();
        }
        String clientVersion = instance2.getClientVersion();
        if (clientVersion == null) {
            Intrinsics.throwNpe();
        }
        headers.put("x-tradestudy-client-version", clientVersion);
        instance2 = BaseApplication.Companion.getInstance();
        if (instance2 == null) {
            Intrinsics.throwNpe();
        }
        String clientDevice = instance2.getClientDevice();
        if (clientDevice == null) {
            Intrinsics.throwNpe();
        }
        headers.put("x-tradestudy-client-device", clientDevice);
        ((WebView) findCachedViewById(R.id.webView)).loadUrl(url, headers);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @NotNull
    public ExchangePresenter onCreatePresenter() {
        return new ExchangePresenter(this);
    }

    @Override
    public void intentToAddress() {
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra(Companion.getPRODUCT_KEY(), true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void setupListener() {
        ((TextView) findCachedViewById(R.id.exchangeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String COMMODITY = StoreWebActivity.Companion.getCOMMODITY();
                Product product = StoreWebActivity.this.product;
                if (product == null) {
                    Intrinsics.throwNpe();
                }
                if (!Intrinsics.areEqual(COMMODITY, product.getType()) || StoreWebActivity.this.addressBean != null) {
                    ExchangePresenter presenter = StoreWebActivity.this.getPresenter();
                    if (presenter == null) {
                        Intrinsics.throwNpe();
                    }
                    Product product2 = StoreWebActivity.this.product;
                    if (product2 == null) {
                        Intrinsics.throwNpe();
                    }
                    String id = product2.getId();
                    if (id == null) {
                        Intrinsics.throwNpe();
                    }
                    presenter.exchangeProduct(id);
                } else {
                    StoreWebActivity.this.intentToAddress();
                }
            }
        });
    }

    public Object createPresenter() {
        return onCreatePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Companion.getADD_ADDRESS_RESULT_CODE()) {
            ExchangePresenter exchangePresenter = getPresenter();
            if (exchangePresenter == null) {
                Intrinsics.throwNpe();
            }
            Product product = this.product;
            if (product == null) {
                Intrinsics.throwNpe();
            }
            String id = product.getId();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            exchangePresenter.exchangeProduct(id);
        }
    }
}

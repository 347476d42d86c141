/*
 * Runs the browser's single screen, binding the link field, toolbar buttons, brightness bar and
 * tab list to one BrowserWebView placed in webViewContainer. onCreate loads the stored tabs
 * through Aba, picks the tab whose id was saved under "idAbaSelecionada" (written back in
 * onDestroy), and sends the WebView to that tab's URL unless instance state is being restored. The
 * screen switches between browsing, address-editing and tab-list modes by toggling the visibility
 * of shared layout fields. showWebView, showNewTabInput and the link field's focus listener each
 * set a full combination of these fields. Typed addresses go through loadTypedUrl, which may first
 * call createTabFromInput, while toggleUrlDisplay keeps the full URL in fullUrl and the field
 * shows it without its scheme.
 */
package club.tordator.zoombrowser;

import app.listeners.BrowserWebView;
import app.listeners.KeyboardVisibilityListener;
import app.listeners.NavigationClickListener;
import app.listeners.SettingsResultListener;
import app.listeners.TabCloseClickListener;
import app.listeners.TabSwitchClickListener;
import app.listeners.ToolbarClickListener;

import utils.FocusInputRunnable;
import utils.PreferencesStore;
import utils.ShowKeyboardRunnable;
import utils.WindowHelper;

import callbacks.BrowserCallback;
import callbacks.BrowserHost;
import callbacks.FullScreenVideoCallback;

import adapters.TabsAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.tordator.zoombrowser.Extras.WebProgress;
import club.tordator.zoombrowser.models.Aba;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own fullscreen video, browser and host callback, so the WebView, the adapter and
 * the listeners all receive this activity directly.
 */
public class MainActivity extends AppCompatActivity implements FullScreenVideoCallback, BrowserCallback, BrowserHost {

    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Static, so the view stored by startVideoTelaCheia stays reachable after that call returns,
     * independent of any one activity instance.
     */
    public static View fullScreenVideoView;
    public LinearLayout zoomButtonsLayout, navigationIconsLayout, otherItemsLayout, brightnessBarLayout, linkBarIconsLayout, contentLayout,
            tabsButton, clearLinkButton, closeEditTextButton, bottomItemsLayout, tabsLayout, webViewContainer, loadSiteButton, webProgressLayout;
    public RecyclerView recyclerList;
    public EditText linkEditText;
    public SeekBar brightnessSeekBar;
    public BrowserWebView webView;
    public WebProgress loadingProgressBar;
    public PreferencesStore preferences;
    public TextView zoomPercentText, noTabsMessage, closeAllTabsButton;
    public TabsAdapter tabsAdapter;
    /**
     * This is the list instance the TabsAdapter is built with in onCreate; code here changes it in
     * place and then calls notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    public List<Aba> tabs;
    public RecyclerView tabsRecyclerView;
    /**
     * The tab whose URL the WebView shows; onDestroy saves its id, and the next onCreate uses that
     * id to select it again.
     */
    public Aba currentTab;
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // só continua se o pacote for o original.
        if (!getPackageName().equals("club.tordator.zoombrowser")) {
            return;
        }

        System.out.println("debug MODE INSTANCIA: ON CREATE instance state: ");

        // esconde a action bar.
        getSupportActionBar().hide();
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Hands the root content child to KeyboardVisibilityListener, which the view tree observer
        // calls on every global layout pass of that tree.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, contentView, this));
        preferences = new PreferencesStore(this);

        ((LinearLayout) findViewById(R.id.btnConfiguracoes)).setOnClickListener(new ToolbarClickListener(this, 0));
        ((ImageView) findViewById(R.id.btnMaisConfiguracoes)).setOnClickListener(new ToolbarClickListener(this, 4));
        clearLinkButton = (LinearLayout) findViewById(R.id.btnLimparCampoLink);
        clearLinkButton.setOnClickListener(new NavigationClickListener(this, 4));
        linkBarIconsLayout = (LinearLayout) findViewById(R.id.layoutNavegacaoIconesBarraLink);
        noTabsMessage = (TextView) findViewById(R.id.msgSemAbasAbertas);
        closeEditTextButton = (LinearLayout) findViewById(R.id.btnFecharEditText);
        closeEditTextButton.setOnClickListener(new ToolbarClickListener(this, 5));
        ((LinearLayout) findViewById(R.id.btnCriarNovaAba)).setOnClickListener(new NavigationClickListener(this, 5));
        contentLayout = (LinearLayout) findViewById(R.id.layoutConteudo);
        bottomItemsLayout = (LinearLayout) findViewById(R.id.layoutTodosOsItensInferior);

        ((TextView) findViewById(R.id.btnFecharListaAbas)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        closeAllTabsButton = (TextView) findViewById(R.id.btnFecharTodasAsAbas);
        closeAllTabsButton.setOnClickListener(new ToolbarClickListener(this, 6));

        // Starts with the tab list closed; onBackPressed checks this flag first, and
        // onSaveInstanceState stores it.
        tabsOpen = false;

        tabsLayout = (LinearLayout) findViewById(R.id.layoutAbasAbertas);
        tabsButton = (LinearLayout) findViewById(R.id.btnAbasAbertas);
        tabsButton.setOnClickListener(new NavigationClickListener(this, 6));
        webViewContainer = (LinearLayout) findViewById(R.id.layoutWebView);
        webProgressLayout = (LinearLayout) findViewById(R.id.layoutDivWebProgress);
        loadingProgressBar = (WebProgress) findViewById(R.id.progressBarLoadingWeb);
        loadingProgressBar.setColor("#D81B60");

        brightnessBarLayout = (LinearLayout) findViewById(R.id.layoutBarraBrilho);
        zoomPercentText = (TextView) findViewById(R.id.txtPctZoomAtual);
        // The zoom label starts at 100%, and createTabFromInput resets it to the same value for
        // each new tab.
        zoomPercentText.setText("100%");
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekBarBrilho);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Runs on every progress change, including the setProgress(17) call later in
                // onCreate, because fromUser is never checked.
                WindowHelper.hideKeyboard(MainActivity.this);
                float valorSemFlot = progress;
                System.out.println("debug valor seekbar: " + progress);
                float valor = 0;
                // Brightness follows two lines that meet at 25. Progress 20 gives 20/50*0.25 = 0.1
                // and progress 25 gives 0.125. Above 25 the slope is steeper: 26 gives 0.16 and 50
                // gives 1.0. Low settings therefore change brightness in small steps and higher
                // settings in large ones.
                if (valorSemFlot <= 25) {
                    valor = (float) ((1 * valorSemFlot / 50) * 0.25);
                } else {
                    valor = (float) ((1 * valorSemFlot / 50) * 1.75) - 0.75f;
                }
                System.out.println("debug valor seekbar calculado: " + valor + "  valor original " + progress);

                // The value goes into this window's own attributes, so the brightness applies to
                // this window and the system brightness setting stays unchanged.
                WindowManager.LayoutParams layout = getWindow().getAttributes();
                layout.screenBrightness = valor;
                getWindow().setAttributes(layout);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((LinearLayout) findViewById(R.id.btnColar)).setOnClickListener(new ToolbarClickListener(this, 7));
        ((LinearLayout) findViewById(R.id.btnCopiar)).setOnClickListener(new NavigationClickListener(this, 7));
        ((LinearLayout) findViewById(R.id.btnCompartilhar)).setOnClickListener(new ToolbarClickListener(this, 8));
        ((ImageView) findViewById(R.id.btnMaisOpcoes)).setOnClickListener(new NavigationClickListener(this, 0));

        ((ImageView) findViewById(R.id.btnFecharEditTextLink)).setOnClickListener(new ToolbarClickListener(this, 1));
        zoomButtonsLayout = (LinearLayout) findViewById(R.id.layoutBotoesZoom);
        recyclerList = (RecyclerView) findViewById(R.id.lst);
        navigationIconsLayout = (LinearLayout) findViewById(R.id.layoutNavegacaoIcones);
        otherItemsLayout = (LinearLayout) findViewById(R.id.layoutDemaisItens);

        ((LinearLayout) findViewById(R.id.btnAvancar)).setOnClickListener(new NavigationClickListener(this, 1));
        ((LinearLayout) findViewById(R.id.btnVoltar)).setOnClickListener(new ToolbarClickListener(this, 2));
        ((LinearLayout) findViewById(R.id.btnAtualizar)).setOnClickListener(new NavigationClickListener(this, 2));
        ((LinearLayout) findViewById(R.id.btnAumentar)).setOnClickListener(new ToolbarClickListener(this, 3));
        ((LinearLayout) findViewById(R.id.btnDiminuir)).setOnClickListener(new NavigationClickListener(this, 3));
        linkEditText = (EditText) findViewById(R.id.edtLinkSite);
        linkEditText.setSelectAllOnFocus(true);
        loadSiteButton = (LinearLayout) findViewById(R.id.btnCarregarSite);
        loadSiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the connectivity check. When there is no
                // connection, showErrorDialog appears and nothing is loaded.
                WindowHelper.hideKeyboard(MainActivity.this);
                if (WindowHelper.isConnected(MainActivity.this)) {
                    loadTypedUrl();
                } else {
                    showErrorDialog();
                }
            }
        });

        linkEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                System.out.println("debug onfocus change: " + hasFocus + " false");

                // Gaining focus switches to address-editing mode. toggleUrlDisplay(true) restores
                // the full URL, the load and close buttons appear, and the page, progress bar,
                // zoom and brightness controls are hidden.
                if (hasFocus) {
                    toggleUrlDisplay(true);
                    linkEditText.selectAll();

                    closeEditTextButton.setVisibility(View.VISIBLE);
                    loadSiteButton.setVisibility(View.VISIBLE);
                    navigationIconsLayout.setVisibility(View.VISIBLE);
                    otherItemsLayout.setVisibility(View.GONE);
                    zoomButtonsLayout.setVisibility(View.GONE);
                    brightnessBarLayout.setVisibility(View.GONE);

                    bottomItemsLayout.setVisibility(View.VISIBLE);
                    tabsLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    webProgressLayout.setVisibility(View.GONE);
                    linkBarIconsLayout.setVisibility(View.GONE);

                } else {

                    linkBarIconsLayout.setVisibility(View.VISIBLE);

                    // Moves the caret to the start, so the beginning of a long address is what
                    // stays in view after the field loses focus.
                    if (linkEditText.getText().length() > 0) {
                        linkEditText.setSelection(0);
                    }
                }
                // Called on both branches because the clear button depends on loadSiteButton's
                // visibility, which the focus-gain branch has just changed.
                updateClearLinkButton();
            }
        });

        linkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's "done" action loads the page, and unlike the load button
                // this path skips the connectivity check; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    System.out.println("debug onclick submit button: ");
                    loadTypedUrl();

                    return true;
                }
                return false;
            }
        });

        linkEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        linkEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the clear button again after every edit, so it appears or disappears as
                // the field changes between blank and filled.
                updateClearLinkButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // Progress 17 becomes 17/50*0.25 = 0.085 in the seek bar listener above, which already
        // runs at this point.
        brightnessSeekBar.setProgress(17);
        // deixa o aparelho sempre ligado.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tabs = new ArrayList<>();
        tabsAdapter = new TabsAdapter(tabs, MainActivity.this, MainActivity.this);
        tabsRecyclerView = (RecyclerView) findViewById(R.id.lstAbasAbertas);
        // lista vertical
        tabsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tabsRecyclerView.setAdapter(tabsAdapter);

        //configura o inicio
        contentLayout.setVisibility(View.GONE);
        otherItemsLayout.setVisibility(View.GONE);
        navigationIconsLayout.setVisibility(View.GONE);
        loadSiteButton.setVisibility(View.GONE);
        recyclerList.setVisibility(View.GONE);
        bottomItemsLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);
        closeEditTextButton.setVisibility(View.GONE);

        // Clearing first ensures the list holds each stored tab only once before the adapter is
        // told about it.
        tabs.clear();
        tabs.addAll(Aba.listAll(Aba.class));
        // With no stored tabs, a first tab is created and saved, and the value returned by save()
        // becomes its id. The webView field is still null here, so setWebView further down
        // attaches the real view.
        if (tabs.isEmpty()) {
            currentTab = new Aba("", "https://www.google.com/", webView);
            currentTab.setId(currentTab.save());
            tabs.add(0, currentTab);
        } else {

            // -1 means no selection was saved. If the saved id matches no stored tab, or the
            // lookup throws, the first tab in the list is used.
            long abaId = preferences.sharedPreferences.getLong("idAbaSelecionada", -1);

            if (abaId != -1) {
                try {

                    currentTab = Aba.findById(Aba.class, abaId);

                    if (currentTab == null) {
                        currentTab = tabs.get(0);
                    }

                } catch (Exception err) {
                    currentTab = tabs.get(0);
                }
            } else {
                currentTab = tabs.get(0);
            }

        }

        // The field and the container are both cleared, so exactly one WebView ends up attached,
        // at index 0.
        this.webView = null;
        webViewContainer.removeAllViews();

        BrowserWebView webView = new BrowserWebView(this, this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On a fresh start the tab's URL is loaded. After recreation it is not, because
        // onRestoreInstanceState brings back the WebView's saved state instead.
        if (savedInstanceState == null) {
            webView.navigateTo(currentTab.getUrl());
        }

        currentTab.setWebView(webView);
        // avisa o adapter que os dados mudaram
        tabsAdapter.notifyDataSetChanged();

        webViewContainer.addView(webView, 0);
        this.webView = webView;

        linkEditText.setText(currentTab.getUrl());
        showWebView();
        // Registration happens during onCreate, as the Activity Result API requires it before the
        // activity is started; results from launched activities go to SettingsResultListener.
        ActivityResultContracts.StartActivityForResult contrato = new ActivityResultContracts.StartActivityForResult();
        // Add the callback Function.
        SettingsResultListener callback =
                new SettingsResultListener(this);

        // Store the activity result launcher.
        activityResultLauncher =
                registerForActivityResult(contrato, callback);

// mensagem alerta inicial.
        if (!preferences.sharedPreferences.getBoolean("exibirMsgInicial", false)) {

            // The disclaimer appears while "exibirMsgInicial" is false, and its default is false,
            // so it shows on first launch. It is not cancelable, so back presses and outside taps
            // don't dismiss it; each of its three buttons receives the dialog together with an
            // action code.
            View viewInflated = LayoutInflater.from(this).inflate(R.layout.modal_isencao_responsabilidade, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setView(viewInflated);
            dialog.show();
            LinearLayout accessPoliticaButton = (LinearLayout) viewInflated.findViewById(R.id.btnAcessarPolitica);
            LinearLayout closeAppButton = (LinearLayout) viewInflated.findViewById(R.id.btnSairApp);
            LinearLayout acceptDitButton = (LinearLayout) viewInflated.findViewById(R.id.btnAceitar);

            accessPoliticaButton.setOnClickListener(new ToolbarClickListener(MainActivity.this, 9));
            closeAppButton.setOnClickListener(new TabSwitchClickListener(MainActivity.this, dialog, 1));
            acceptDitButton.setOnClickListener(new TabCloseClickListener(MainActivity.this, dialog, 0));
        }

    }

    @Override
    public void onDestroy() {
        // Exceptions are swallowed so that super.onDestroy always runs, for example when onCreate
        // returned early and preferences or currentTab is still null.
        try {
            // A missing or blank link field clears the stored "ultimoSiteVisualizado" value;
            // otherwise that value is left as it was.
            if (linkEditText == null || linkEditText.getText().toString().trim().isEmpty()) {
                preferences.sharedPreferences.edit().putString("ultimoSiteVisualizado", "").apply();
            }
            long abaId = currentTab.getId();
            // The saved id is read back as "idAbaSelecionada" in the next onCreate to choose the
            // current tab.
            preferences.sharedPreferences.edit().putLong("idAbaSelecionada", abaId).apply();
        } catch (Exception err) {
        }
        super.onDestroy();
    }

    /**
     * Sends the WebView to the address typed in linkEditText. When no WebView exists,
     * createTabFromInput builds one, saves a new tab and calls back into this method; by then the
     * field is already set, so the nested call takes the normal path.
     */
    public final void loadTypedUrl() {

        if (webView == null) {
            createTabFromInput();
        }
        // The address is trimmed and only its scheme lowercased, so paths and queries keep their
        // case.
        linkEditText.setText(linkEditText.getText().toString().trim().replaceFirst("(?i)^https://", "https://").replaceFirst("(?i)^http://", "http://"));
        // requestFocus and clearFocus run the focus listener above whenever focus actually
        // changes, which switches layouts; on gaining focus it also replaces the text with
        // fullUrl. The FocusInputRunnable runs 100 ms later, after focus has already been cleared.
        linkEditText.requestFocus();
        linkEditText.postDelayed(new FocusInputRunnable(this, linkEditText), 100);
        linkEditText.clearFocus();

        webView.navigateTo(linkEditText.getText().toString().trim());
        showWebView();
        // Runs after navigation, so fullUrl captures the address just loaded before the scheme is
        // removed from the field.
        toggleUrlDisplay(false);
    }

    /**
     * Replaces whatever is in the container with a new BrowserWebView, saves a tab for the typed
     * address at the front of the list and makes it current. this.webView is set before
     * loadTypedUrl is called; without that, loadTypedUrl would find null and call this method
     * again without end.
     */
    public final void createTabFromInput() {

        webViewContainer.removeAllViews();

        BrowserWebView webView = new BrowserWebView(MainActivity.this, this);
        Aba newTab = new Aba("", linkEditText.getText().toString().trim().replaceFirst("(?i)^https://", "https://").replaceFirst("(?i)^http://", "http://"), webView);
        // As in onCreate, the value returned by save() becomes the id that onDestroy later stores.
        newTab.setId(newTab.save());
        // Inserted at index 0, so the newest tab is listed first.
        tabs.add(0, newTab);
        currentTab = newTab;
        tabsAdapter.notifyDataSetChanged();

        webViewContainer.addView(webView);
        this.webView = webView;

        loadTypedUrl();

        zoomPercentText.setText("100%");

    }

    /**
     * Sets browsing mode: the page, zoom buttons, brightness bar and bottom items are shown, while
     * the editing buttons and the tab list are hidden. webProgressLayout keeps whatever visibility
     * it had.
     */
    public final void showWebView() {
        linkBarIconsLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        otherItemsLayout.setVisibility(View.GONE);
        zoomButtonsLayout.setVisibility(View.VISIBLE);
        brightnessBarLayout.setVisibility(View.VISIBLE);
        bottomItemsLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.VISIBLE);

        tabsLayout.setVisibility(View.GONE);
        navigationIconsLayout.setVisibility(View.GONE);
        closeEditTextButton.setVisibility(View.GONE);
        loadSiteButton.setVisibility(View.GONE);
        // Runs after loadSiteButton has been hidden, so in this mode the clear button always ends
        // up hidden.
        updateClearLinkButton();
    }

    /**
     * True while the tab list is open; onCreate and onBackPressed set it to false, and it is saved
     * with the instance state.
     */
    public boolean tabsOpen;

    public final void updateTabsListVisibility() {

        // With no tabs, a message replaces the list and the close-all button is hidden; otherwise
        // the reverse.
        if (tabs.isEmpty()) {
            noTabsMessage.setVisibility(View.VISIBLE);
            tabsRecyclerView.setVisibility(View.GONE);
            closeAllTabsButton.setVisibility(View.GONE);
        } else {
            noTabsMessage.setVisibility(View.GONE);
            tabsRecyclerView.setVisibility(View.VISIBLE);
            closeAllTabsButton.setVisibility(View.VISIBLE);
        }

    }


    // يستجيب للضغط على زر للخلف.
    @Override
    public void onBackPressed() {

        // Back first closes the tab list. If no tabs are left, it goes straight to the new-tab
        // input instead of showing an empty page.
        if (tabsOpen) {

            tabsOpen = false;
            if (tabs != null && tabs.isEmpty()) {
                showNewTabInput();
            } else {
                showWebView();
            }

        } else {

            // When the tab list is closed, back steps through WebView history; only at the start
            // of that history is the exit confirmation shown.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {

                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.t6)
                        .setCancelable(true)
                        .setPositiveButton(R.string.t7, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dispatcher falls back to the framework's default back
                                // handling rather than this override, so confirming closes the
                                // activity instead of opening the dialog again.
                                MainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                            }
                        }).setNegativeButton(R.string.t8, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        }


    }

    //salva status para ser usado depois
    @Override
    public void onSaveInstanceState(Bundle outState) {

        System.out.println("debug MODE INSTANCIA: ON SAVE instance state");

        // The WebView history and the tab-list flag go into the same bundle that
        // onRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }

        outState.putBoolean("layoutAbasIsOpen", tabsOpen);

    }

    //restaura status previamente salvos.
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        System.out.println("debug MODE INSTANCIA: ON RESTORE instance state");
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so webView already exists here, and onCreate
        // skipped navigateTo for exactly this case.
        webView.restoreState(savedInstanceState);

        // exibe os itens inferiores somente no modo retrato
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("Orientation", "Portrait mode");
            bottomItemsLayout.setVisibility(View.VISIBLE);

        } else {
            Log.d("Orientation", "Landscape mode");
            bottomItemsLayout.setVisibility(View.GONE);

        }

        // If the tab list was open, a simulated tap on the tabs button opens it again through the
        // same listener a real tap uses.
        if (savedInstanceState.getBoolean("layoutAbasIsOpen")) {
            tabsButton.performClick();

        }

    }

    /**
     * Sets the new-tab input mode: the field is emptied, the editing buttons are shown and the
     * page is hidden. INVISIBLE keeps the space of tabsLayout and webViewContainer in the layout,
     * whereas GONE would remove it.
     */
    public final void showNewTabInput() {
        System.out.println("debug cai edittextc criar nova aba");
        linkEditText.setText("");
        loadSiteButton.setVisibility(View.VISIBLE);
        navigationIconsLayout.setVisibility(View.VISIBLE);
        closeEditTextButton.setVisibility(View.VISIBLE);

        otherItemsLayout.setVisibility(View.GONE);
        zoomButtonsLayout.setVisibility(View.GONE);
        brightnessBarLayout.setVisibility(View.GONE);

        bottomItemsLayout.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.INVISIBLE);
        webProgressLayout.setVisibility(View.GONE);

        // The focus request is posted to the UI thread, and ShowKeyboardRunnable is queued to run
        // 100 ms after the field asks for focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linkEditText.requestFocus();
                linkEditText.postDelayed(new ShowKeyboardRunnable(MainActivity.this, linkEditText), 100);

            }
        });

    }

    // exibe mensagem alerta.
    public final void showErrorDialog() {
        // A connection error dialog that is not cancelable; only its positive button dismisses it.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.t4)
                .setCancelable(false)
                .setPositiveButton(R.string.t5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void hideVideoTelaCheia(View view) {

        // Sends a "finish_alert" broadcast instead of using the view passed in; any receiver
        // registered for that action reacts to it.
        MainActivity.this.sendBroadcast(new Intent("finish_alert"));
    }

    // executa activity para visualizar em tela cheia.
    @Override
    public void startVideoTelaCheia(View view) {
        // A null view is ignored. Otherwise the view is stored in the static field before the
        // activity starts, because the Intent carries no extras.
        if (view != null) {
            fullScreenVideoView = view;
            Intent intent = new Intent(this, VideoFullScreenActivity.class);

            MainActivity.this.startActivity(intent);

        }

    }

    // mostra ou esconde o botão limpar link.
    public final void updateClearLinkButton() {
        System.out.println("debug tratarBotaoLimparEditTextLink");
        // For example, while editing with the text " a " the button is visible; with only spaces,
        // or in browsing mode where loadSiteButton is GONE, it is hidden.
        clearLinkButton.setVisibility(loadSiteButton.getVisibility() == View.VISIBLE && !linkEditText.getText().toString().trim().isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * Set only by toggleUrlDisplay(false), so it stays null until loadTypedUrl first runs.
     */
    public String fullUrl;

    // exibe a url completa ao focar e remove "http://" e "https://" ao desfocar.
    public final void toggleUrlDisplay(boolean exibir) {

        System.out.println("cai botao tratar url: ");
        if (exibir) {
            linkEditText.setText(fullUrl);
        } else {
            fullUrl = linkEditText.getText().toString().trim();
            linkEditText.setText(linkEditText.getText().toString().trim().replace("https://", "").replace("http://", ""));
        }

    }
}

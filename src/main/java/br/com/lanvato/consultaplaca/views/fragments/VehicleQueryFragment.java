/*
 * Drives a plate lookup screen: the user types a plate into a three-letter field and a numeric
 * field, consultar checks it and opens a CaptchaBottomSheetFragment, and onCaptchaSubmitted passes
 * the typed code and the plate to VehicleService. A successful answer fills the result panel
 * through showResult, which also puts the plate into a comma-separated history stored in default
 * SharedPreferences under "list_placa". The share action draws the result panel to a JPEG in
 * internal storage and sends it through a FileProvider URI. The steps share one state, the
 * visibility of form, progress bar, result panel and native ad. shareMenuItem is set only in
 * onCreateOptionsMenu, so the methods that use it need the menu inflated first.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ads.interstitial.AdHelper;
import app.core.common.data.prefs.PreferenceHelper;
import app.core.common.ui.util.KeyboardUtils;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.consultaplaca.views.activities.BaseAdActivity;
import br.com.lanvato.model.Captcha;
import br.com.lanvato.model.Veiculo;
import br.com.lanvato.servicecaptcha.VehicleService;
import br.com.lanvato.services.ResultListener;
import br.com.lanvato.util.InputHelper;
import br.com.lanvato.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class VehicleQueryFragment extends Fragment implements CaptchaBottomSheetFragment.CaptchaListener {
    private LinearLayout consultaLayout;
    private RelativeLayout resultadoLayout;
    private EditText placaLettersInput;
    private EditText placaNumbersInput;
    private TextView situacaoText;
    private TextView marcaText;
    private TextView modeloText;
    private TextView corText;
    private TextView novaConsultaText;
    private TextView anoText;
    private TextView anoModeloText;
    private TextView chassiText;
    private TextView licenciamentoText;
    private TextView dataConsultaText;
    private ProgressBar progressBar;
    /**
     * Holds the most recent answer from requestVehicle; onCreateView starts it as an empty
     * Veiculo.
     */
    private Veiculo veiculo;
    private ViewGroup rootView;
    private SwitchCompat mercosulSwitch;
    /**
     * Stays null until onCreateOptionsMenu runs; resetSearch, showResult, showCaptchaDialog and
     * the share task all dereference it.
     */
    private MenuItem shareMenuItem = null;
    /**
     * Set in onAttach and used for context, preferences, system services and the ads instance;
     * onCreate already relies on it being set.
     */
    private BaseAdActivity hostActivity;

    /**
     * Builds a bitmap the size of the view and draws the view into it. The view must already be
     * laid out, because Bitmap.createBitmap rejects a width or height of zero.
     */
    private Bitmap viewToBitmap(View view) {
        Bitmap croppedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);
        view.draw(canvas);
        return croppedBitmap;
    }

    /**
     * Splits the stored history on commas; for example "ABC1234,XYZ9876" gives [ABC1234, XYZ9876],
     * and null gives an empty list. A new ArrayList wraps the split result so that callers can
     * insert into it.
     */
    private ArrayList<String> parsePlacas(String placas) {
        return placas == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(placas.split(",")));
    }

    /**
     * Joins with a comma only between items, so [ABC1234, XYZ9876] becomes "ABC1234,XYZ9876" with
     * no comma at either end. This is the inverse of parsePlacas.
     */
    private String joinPlacas(List<String> placas) {
        StringBuilder result = new StringBuilder();
        String delimiter = "";
        for (String placa : placas) {
            result.append(delimiter).append(placa);
            delimiter = ",";
        }
        return result.toString();
    }

    /**
     * Undoes showResult: clears both plate fields, shows the native ad again, and hides the result
     * panel, the "nova consulta" link and the share item.
     */
    private void resetSearch() {
        placaLettersInput.setText("");
        placaNumbersInput.setText("");
        progressBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.adViewNative).setVisibility(View.VISIBLE);
        resultadoLayout.setVisibility(View.GONE);
        novaConsultaText.setVisibility(View.GONE);
        shareMenuItem.setVisible(false);
        consultaLayout.setVisibility(View.VISIBLE);
    }

    private void showSearchForm() {
        try {
            consultaLayout.setVisibility(View.VISIBLE);
            resultadoLayout.setVisibility(View.GONE);
            novaConsultaText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the progress bar while the request is in flight; requestVehicle's callbacks hide
     * it again.
     */
    private void showLoading() {
        try {
            consultaLayout.setVisibility(View.GONE);
            resultadoLayout.setVisibility(View.GONE);
            novaConsultaText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background step renders resultadoLayout and writes it to disk; the pre and post steps
     * run on the main thread and lock, then unlock, the share item. Without the getContext() check
     * a detached fragment would fail in ContextCompat.getDrawable.
     */
    private void shareResult() {
        if (getContext() == null) return;
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_share_white);

        new AsyncTask<View, Void, Uri>() {
            @Override
            protected Uri doInBackground(View... view) {
                Bitmap bitmap = viewToBitmap(view[0]);
                File file = saveBitmapToFile(bitmap);
                // saveBitmapToFile returns the File even when writing failed, having deleted it
                // then, so exists() is the only check here that the image is there. getUriForFile
                // needs the file under a path configured for this authority.
                if (file.exists() && getContext() != null) {
                    return FileProvider.getUriForFile(getContext(), "br.com.lanvato.consultaplaca.fileprovider", file);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Uri uri) {
                super.onPostExecute(uri);
                // When the fragment has been detached in the meantime, the share item is left
                // dimmed and disabled.
                if (getContext() == null) return;
                // Restores the share icon to full opacity and enables it 500 ms after the task
                // ends, whether or not a URI was produced.
                new Handler().postDelayed(() -> {
                    if (icon != null) icon.setAlpha(255);
                    shareMenuItem.setIcon(icon);
                    shareMenuItem.setEnabled(true);
                }, 500);
                if (uri != null) shareImage(uri);
                else Toast.makeText(getContext(), "Não foi possível compartilhar pesquisa", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dims the share icon to alpha 75 and disables the item, so the share action
                // cannot be started again while an image is being written.
                if (icon != null) icon.setAlpha(75);
                shareMenuItem.setIcon(icon);
                shareMenuItem.setEnabled(false);
            }
        }.execute(resultadoLayout);
    }

    /**
     * Called only from requestVehicle's onSuccess when the status code is not 100. It sets the
     * "ja_consultou_placa" flag, fills the result texts, stamps the current time and updates the
     * plate history.
     */
    private void showResult(Veiculo veiculo) {
        PreferenceHelper.Companion.getPreferences(hostActivity).edit().putBoolean("ja_consultou_placa", true).apply();
        consultaLayout.setVisibility(View.GONE);
        resultadoLayout.setVisibility(View.VISIBLE);
        novaConsultaText.setVisibility(View.VISIBLE);
        shareMenuItem.setVisible(true);
        marcaText.setText(veiculo.getMarca());
        modeloText.setText(veiculo.getModelo());
        anoText.setText(veiculo.getAno());
        anoModeloText.setText(veiculo.getAnoModelo());
        chassiText.setText(veiculo.getChassi());
        corText.setText(veiculo.getCor());

        // Formats the local time as day/month/year followed by "às" and hours:minutes:seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm:ss", Locale.getDefault());
        dataConsultaText.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));

        // Licensing deadline depends on the plate's final digit
        int finalDigit = Integer.parseInt(veiculo.getPlaca().substring(6));
        switch (finalDigit) {
            case 1:
                licenciamentoText.setText("30 de abril");
                break;
            case 2:
                licenciamentoText.setText("31 de maio");
                break;
            case 3:
                licenciamentoText.setText("30 de junho");
                break;
            case 4:
                licenciamentoText.setText("31 de julho");
                break;
            case 5:
                licenciamentoText.setText("31 de agosto");
                break;
            case 6:
                licenciamentoText.setText("31 de agosto");
                break;
            case 7:
                licenciamentoText.setText("30 de setembro");
                break;
            case 8:
                licenciamentoText.setText("31 de outubro");
                break;
            case 9:
                licenciamentoText.setText("30 de novembro");
                break;
            case 0:
                licenciamentoText.setText("31 de dezembro");
                break;
        }
        rootView.findViewById(R.id.adViewNative).setVisibility(View.GONE);

        situacaoText.setText(veiculo.getSituacao());
        // Any status code other than 0 shows the situation text on a red background; 0 clears the
        // background.
        if (veiculo.getCodigoSituacao() != 0)
            situacaoText.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.vermelho_500));
        else
            situacaoText.setBackgroundColor(Color.TRANSPARENT);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity.getApplicationContext());
        String prefPlacas = prefs.getString("list_placa", null);
        List<String> placas = parsePlacas(prefPlacas);

        // Most recent plate goes first in the history
        String novaPlaca = veiculo.getPlaca();
        // History rules: an empty history becomes just the new plate, a new plate is put at index
        // 0, and a plate already in the list keeps its place. For example, "AAA1111,BBB2222" plus
        // CCC3333 gives "CCC3333,AAA1111,BBB2222", while plus BBB2222 it stays unchanged.
        if (placas.isEmpty()) {
            placas = new ArrayList<>();
            placas.add(novaPlaca);
        } else if (!placas.contains(novaPlaca)) {
            placas.add(0, novaPlaca);
        }

        // The history is written back only when the plate is non-null and non-empty.
        if (novaPlaca != null && !novaPlaca.equals("")) {
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString("list_placa", joinPlacas(placas));
            prefEditor.apply();
        }
    }

    /**
     * Hides the soft keyboard first, then the checks run in order: both fields filled, then
     * network available. Only when both pass does the captcha sheet open.
     */
    private void consultar() {
        View view = hostActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (!isFormFilled()) {
            Toast.makeText(hostActivity, getString(R.string.login_campos_obrigatorios), Toast.LENGTH_LONG).show();
        } else if (!NetworkUtils.isNetworkConnected(hostActivity)) {
            Toast.makeText(hostActivity, getString(R.string.conectado_internet), Toast.LENGTH_SHORT).show();
        } else {
            showCaptchaDialog();
        }
    }

    /**
     * Hides the share item while the captcha is pending. The fragment registers itself as
     * listener, so the sheet calls back onCaptchaSubmitted. show() is wrapped in a try because it
     * can throw, for example once the fragment manager has saved its state.
     */
    private void showCaptchaDialog() {
        shareMenuItem.setVisible(false);
        CaptchaBottomSheetFragment captchaBottomSheetFragment = new CaptchaBottomSheetFragment();
        captchaBottomSheetFragment.setListener(this);
        try {
            captchaBottomSheetFragment.show(getParentFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the captcha value from Captcha.getCsf(), the two plate parts and the code the user
     * typed. Both callbacks take the screen out of the loading state that onCaptchaSubmitted set.
     */
    private void requestVehicle(String captchaCode, String plateLetters, String plateNumbers, String value) {
        VehicleService.getInstance(getActivity()).queryPlate(captchaCode, plateLetters, plateNumbers, value, new ResultListener<Veiculo>() {
            @Override
            public void onSuccess(Veiculo result) {
                veiculo = result;
                progressBar.setVisibility(View.GONE);
                // A status code of 100 counts as a failed lookup: a toast appears and the form
                // comes back instead of the result.
                if (veiculo.getCodigoSituacao() == 100) {
                    Toast.makeText(hostActivity, "Erro ao consultar veículo", Toast.LENGTH_SHORT).show();
                    consultaLayout.setVisibility(View.VISIBLE);
                } else {
                    showResult(veiculo);
                }
            }

            @Override
            public void onError(String error) {
                // On error the captcha sheet opens again behind the restored form, so the user can
                // retry straight away with a new code.
                showCaptchaDialog();
                showSearchForm();
                Toast.makeText(hostActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 in memory, then writes it to app-private
     * storage. The file is named from the current field contents, for example "ABC-1234.jpg". new
     * File(getFilesDir(), name) and openFileOutput(name) point to the same path. If the write
     * fails, the file is deleted and the File object is still returned.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        String fileName = placaLettersInput.getText().toString() + "-" + placaNumbersInput.getText().toString() + ".jpg";
        File myFile = new File(getContext().getFilesDir(), fileName);
        try (FileOutputStream fos = getContext().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fos.write(bytes.toByteArray());
        } catch (IOException e) {
            Log.d(VehicleQueryFragment.class.getSimpleName(), String.valueOf(e.getMessage()));
            myFile.delete();
        }
        return myFile;
    }

    /**
     * Offers the image and a text through a chooser. FLAG_GRANT_READ_URI_PERMISSION lets the
     * receiving app read the FileProvider content URI.
     */
    private void shareImage(Uri uri){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Olá, eu estou usando um aplicativo de consulta de veículos. Baixe através do link https://share.example/app");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Enviar para"));
    }

    /**
     * Only checks that both fields exist and are non-blank after trimming; it does not check
     * length or format.
     */
    private boolean isFormFilled() {
        return placaLettersInput != null && !placaLettersInput.getText().toString().trim().equals("") && placaNumbersInput != null && !placaNumbersInput.getText().toString().trim().equals("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused to receive key events, so the listener
        // below sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, i, e) -> {
            // Reacts only on key release and consumes back only while the result panel is visible.
            // Returning false otherwise leaves normal back handling in place.
            if (i == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP) {
                if (resultadoLayout.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.dismiss(hostActivity, true);
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Matches the key listener in onResume: with a result shown it calls KeyboardUtils.dismiss,
     * otherwise it hands back to the host's ads instance.
     */
    public void handleBack() {
        if (resultadoLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils.dismiss(hostActivity, true);
        } else {
            hostActivity.getAdsInstance().onBack();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a BaseAdActivity, or this cast throws ClassCastException.
        hostActivity = (BaseAdActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCaptchaSubmitted(@NotNull String code, @NotNull Captcha captcha) {
        String plateLetters = placaLettersInput.getText().toString().trim();
        String plateNumbers = placaNumbersInput.getText().toString().trim();
        showLoading();
        requestVehicle(captcha.getCsf(), plateLetters, plateNumbers, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu before inflating menu_consulta, so the fragment's items replace any
        // already present instead of being added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_consulta, menu);
        // Takes the second item by position, so reordering items in menu_consulta changes which
        // item is treated as share.
        shareMenuItem = menu.getItem(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_consulta_veiculo, container, false);

        // Mercosul plates carry a letter as the second character of the numeric part
        final TextWatcher mercosulPlateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                placaNumbersInput.setInputType(s.length() == 1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : InputType.TYPE_CLASS_NUMBER);
            }
        };

        PreferenceManager.getDefaultSharedPreferences(hostActivity);

        veiculo = new Veiculo();
        mercosulSwitch = rootView.findViewById(R.id.swithcMercosul);
        // Clears the numeric field on each toggle. Turning the switch on attaches the Mercosul
        // watcher; turning it off detaches it and forces number input again.
        mercosulSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            placaNumbersInput.setText("");
            if (isChecked) {
                mercosulSwitch.setText("Placa Mercosul: Habilitada");
                placaNumbersInput.addTextChangedListener(mercosulPlateWatcher);
            } else {
                mercosulSwitch.setText("Placa Mercosul: Desabilitada");
                placaNumbersInput.removeTextChangedListener(mercosulPlateWatcher);
                placaNumbersInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });
        progressBar = rootView.findViewById(R.id.progressBar);
        placaNumbersInput = rootView.findViewById(R.id.editPlacaNumeros);
        placaLettersInput = rootView.findViewById(R.id.editPlacaLetras);
        placaLettersInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        placaLettersInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves focus and the soft keyboard to the numeric field as soon as the letters
                // field reaches three characters.
                if (s.length() == 3) {
                    placaNumbersInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(placaNumbersInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button consultarButton = rootView.findViewById(R.id.buttonConsultar);
        consultaLayout = rootView.findViewById(R.id.layout_consulta);
        resultadoLayout = rootView.findViewById(R.id.layoutResultado);
        situacaoText = rootView.findViewById(R.id.textSituacao);
        marcaText = rootView.findViewById(R.id.textMarca);
        modeloText = rootView.findViewById(R.id.textModelo);
        corText = rootView.findViewById(R.id.textCor);
        anoText = rootView.findViewById(R.id.textAno);
        anoModeloText = rootView.findViewById(R.id.textAnoModelo);
        chassiText = rootView.findViewById(R.id.textChassi);
        novaConsultaText = rootView.findViewById(R.id.textNovaConsulta);
        licenciamentoText = rootView.findViewById(R.id.textLicenciamento);
        dataConsultaText = rootView.findViewById(R.id.textDataConsulta);

        consultarButton.setOnClickListener(v -> consultar());
        // The "nova consulta" link calls resetSearch, which returns the screen to an empty form.
        novaConsultaText.setOnClickListener(v -> resetSearch());

        AdHelper.NativeAdLoader.load(rootView.findViewById(R.id.adViewNative));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // There is no return here, so after handleBack the call continues to the share and history
        // checks and then to super.
        if (id == android.R.id.home)
            handleBack();
        if (id == R.id.action_share) {
            shareResult();
            return true;
        }
        if (id == R.id.action_historico) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity.getApplicationContext());
            String prefPlacas = prefs.getString("list_placa", null);
            List<String> placas = parsePlacas(prefPlacas);
            String[] placasArray = placas.toArray(new String[placas.size()]);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(hostActivity);
            alertDialogBuilder.setTitle("Placas recentes");
            // Picking a history entry closes the keyboard if it is visible, then splits the stored
            // plate at index 3. For example "ABC1234" becomes "ABC" and "1234". Each entry needs
            // at least seven characters, or substring throws.
            alertDialogBuilder.setItems(placasArray, (dialog, pos) -> {
                if (InputHelper.getInstance().isKeyboardVisible(placaLettersInput.getRootView())) {
                    InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                String placa = placas.get(pos);
                String placaLetters = placa.substring(0, 3);
                String placaNumbers = placa.substring(3, 7);
                placaLettersInput.setText(placaLetters);
                placaNumbersInput.setText(placaNumbers);
            });
            alertDialogBuilder.create().show();
        }
        return super.onOptionsItemSelected(item);
    }
}

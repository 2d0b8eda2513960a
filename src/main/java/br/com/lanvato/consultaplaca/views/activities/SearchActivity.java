/*
 * Lets the user pick one brand, model or model year from the FIPE vehicle tables and hands the
 * choice back to the calling activity. onCreate builds the Retrofit service and runs one of three
 * loaders, chosen by the searchType extra. Each loader fills allItems from the response, shows it
 * in the list and only then attaches a SearchTextWatcher. Each keystroke filters allItems by words
 * into a new adapter. Tapping a row returns the item, with the search type as the intent action,
 * and closes the screen.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.adapters.ResultAdapter;
import br.com.lanvato.util.InputHelper;
import br.com.lanvato.util.MessageHelper;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.FipeObjeto;
import br.com.lanvato.services.RetrofitClientBuilder;
import br.com.lanvato.services.fipe.FipeRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.igorronner.irinterstitial.init.IRAds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchActivity extends AppCompatActivity{
    /**
     * Result of the latest filter pass, recomputed from allItems on every text change.
     */
    private List<FipeObjeto> filteredItems;
    /**
     * Full list from the last successful load. It stays null until a load succeeds, which is why
     * the text watcher is attached only after this is set.
     */
    private List<FipeObjeto> allItems;

    private ResultAdapter resultAdapter;

    private String filterText;
    /**
     * One of "marca", "modelo" or "ano", matched case-insensitively to pick both the loader and
     * the result action.
     */
    private String searchType;
    private IRAds adsHelper;

    private FipeRequest fipeService;


    // keeps only the items whose label and value contain every word of the filter
    private List<FipeObjeto> filterItems(List<FipeObjeto> pItems, String pFilter){
        // Lower-cases the filter and splits it on runs of whitespace. An empty filter gives one
        // empty word, and a leading space gives an empty first word. An empty word is contained in
        // every string, so it matches every item.
        String[] wordsFilters=pFilter.toLowerCase().split("\\s+");
        List<FipeObjeto> result=new ArrayList<>();

        for(FipeObjeto item : pItems){
            String itemFilter=(item.getLabel()+" "+item.getValue()).toLowerCase();

            // Counts down once per matched word and adds the item when the count reaches zero, so
            // only when every word matched; the first missing word breaks out. Example: filter
            // "gol 1.0" against label "Gol 1.0 Flex" with value "5" gives "gol 1.0 flex 5". "gol"
            // leaves 1, then "1.0" leaves 0, so the item is kept.
            int quantAchado=wordsFilters.length;

            for(String pWord : wordsFilters){
                if(itemFilter.contains(pWord)){
                    quantAchado-=1;

                    if(quantAchado==0) result.add(item);
                    continue;
                }
                break;
            }
        }
        return result;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.progressBar)
    ProgressBar progress;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.imageSearch)
    ImageView imageSearch;

    @BindView(R.id.imageCancel)
    ImageView imageCancel;

    @BindView(R.id.tvEmpty)
    TextView textSemResultados;


    private void loadYears(final int codigoTabelaReferencia,
                           final int codigoTipoVeiculo,
                           int codigoMarca,
                           String codigoModelo){

        // Sends an empty JSON body together with the codes. The reply is a flat array with one
        // FipeObjeto per element.
        fipeService.consultarAnoModelo(new JsonObject(), codigoTabelaReferencia, codigoTipoVeiculo, codigoMarca, codigoModelo,  new Callback<JsonArray>(){
            @Override public void success(JsonArray jsonObjects,Response response){
                progress.setVisibility(View.GONE);
                allItems=new ArrayList<>();
                Gson json=new Gson();
                for(JsonElement item : jsonObjects){
                    FipeObjeto obj=json.fromJson(item,FipeObjeto.class);
                    // Labels containing "32000" have it replaced, so "32000 Gasolina" becomes
                    // "Zero KM Gasolina".
                    if(obj.getLabel().contains("32000"))
                        obj.setLabel(obj.getLabel().replace("32000","Zero KM"));
                    allItems.add(obj);
                }

                resultAdapter=new ResultAdapter(SearchActivity.this,allItems);
                listView.setAdapter(resultAdapter);

                // The watcher is added only once the list exists, so filtering never runs on a
                // null allItems. onCreate starts at most one load, so one watcher is attached.
                edtSearch.addTextChangedListener(new SearchTextWatcher());
            }

            // On failure the progress bar is hidden and the error text is shown as a toast. The
            // list stays empty and no watcher is added.
            @Override public void failure(RetrofitError error){
                progress.setVisibility(View.GONE);
                error.printStackTrace();
                MessageHelper.getInstance().showToast(
                        SearchActivity.this,error.getLocalizedMessage());
            }
        });
    }

    private void loadBrands(int codigoTabelaReferencia,int codigoTipoVeiculo){

        fipeService.consultarMarcas(new JsonObject(),codigoTabelaReferencia,codigoTipoVeiculo,new Callback<JsonArray>(){
            // Brands come back as a top-level array, one FipeObjeto per element.
            @Override public void success(JsonArray jsonElements,Response response){
                progress.setVisibility(View.GONE);
                allItems=new ArrayList<>();
                Gson json=new Gson();
                for(JsonElement item : jsonElements)
                    allItems.add(json.fromJson(item,FipeObjeto.class));

                resultAdapter=new ResultAdapter(SearchActivity.this,allItems);
                listView.setAdapter(resultAdapter);

                edtSearch.addTextChangedListener(new SearchTextWatcher());
            }

            @Override public void failure(RetrofitError error){
                error.printStackTrace();
                progress.setVisibility(View.GONE);
                MessageHelper.getInstance().showToast(
                        SearchActivity.this,error.getLocalizedMessage());
            }
        });
    }

    private void loadModels(int codigoTabelaReferencia,int codigoTipoVeiculo,int codigoMarca){
        fipeService.consultarModelos(new JsonObject(),codigoTabelaReferencia,codigoTipoVeiculo,codigoMarca,new Callback<JsonObject>(){
            @Override public void success(JsonObject jsonObject,Response response){

                progress.setVisibility(View.GONE);
                allItems=new ArrayList<>();

                Gson json=new Gson();
                // Unlike brands and years, models arrive inside an object, under the "Modelos"
                // key.
                JsonArray modelosArray=jsonObject.getAsJsonArray("Modelos");
                for(JsonElement modelo : modelosArray)
                    allItems.add(json.fromJson(modelo,FipeObjeto.class));

                resultAdapter=new ResultAdapter(SearchActivity.this,allItems);
                listView.setAdapter(resultAdapter);
                edtSearch.addTextChangedListener(new SearchTextWatcher());

            }

            @Override public void failure(RetrofitError error){
                progress.setVisibility(View.GONE);
                error.printStackTrace();
                MessageHelper.getInstance().showToast(SearchActivity.this,error.getLocalizedMessage());
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        adsHelper=IRAds.g(this);

        RetrofitClientBuilder retrofitBuilder=new RetrofitClientBuilder();
        retrofitBuilder.setTrustAllCerts(false);
        retrofitBuilder.setCookiesEnabled(true);
        // The base address comes from the "fipe.url" system property and falls back to the
        // built-in one. Cookies are kept between requests.
        fipeService=retrofitBuilder.createService(FipeRequest.class,System.getProperty("fipe.url","https://veiculos.fipe.org.br/api/veiculos"));

        // The cancel icon and the empty-result text start hidden. The watcher shows the cancel
        // icon again once text is typed.
        imageCancel.setVisibility(View.GONE);
        textSemResultados.setVisibility(View.GONE);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            searchType=bundle.getString("searchType");
            // Missing int extras read as 0, and a missing codigoModelo reads as null. Only the
            // codes the chosen search needs are passed on.
            int codigoTabelaReferencia=bundle.getInt("codigoTabelaReferencia");
            int codigoTipoVeiculo=bundle.getInt("codigoTipoVeiculo");
            int codigoMarca=bundle.getInt("codigoMarca");
            String codigoModelo=bundle.getString("codigoModelo");
            edtSearch.setHint(getString(R.string.perquisar)+" "+searchType);
            // The three checks are exclusive, so at most one request starts. Any other value loads
            // nothing and leaves the list empty.
            if(searchType.equalsIgnoreCase("marca")){
                loadBrands(codigoTabelaReferencia, codigoTipoVeiculo);
            }
            if(searchType.equalsIgnoreCase("modelo")){
                loadModels(codigoTabelaReferencia, codigoTipoVeiculo, codigoMarca);
            }
            if(searchType.equalsIgnoreCase("ano")){
                loadYears(codigoTabelaReferencia, codigoTipoVeiculo, codigoMarca, codigoModelo);
            }

        }

        imageSearch.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view){
                InputHelper.getInstance().showKeyboard(SearchActivity.this);
            }
        });

        imageCancel.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view){
                if(imageCancel.getVisibility()==View.VISIBLE){
                    imageCancel.setVisibility(View.GONE);
                }
                // Clearing the text fires the watcher, which restores the full list and hides the
                // cancel icon.
                edtSearch.setText("");
                edtSearch.requestFocus();
            }
        });

        listView.setOnItemClickListener(new ListView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){

                // Reads from whichever adapter the list currently holds, so with a filter active
                // the row maps into the filtered list.
                FipeObjeto selectedItem=(FipeObjeto) parent.getItemAtPosition(position);
                Intent returnIntent=new Intent();
                returnIntent.putExtra("result",selectedItem);
                // The action is set to the lowercase type name, whatever case searchType had, so
                // the caller can tell which search answered.
                if(searchType.equalsIgnoreCase("marca"))
                    returnIntent.setAction("marca");
                if(searchType.equalsIgnoreCase("modelo"))
                    returnIntent.setAction("modelo");
                if(searchType.equalsIgnoreCase("ano"))
                    returnIntent.setAction("ano");

                // RESULT_OK and the intent go to the activity that started this one for a result.
                // finish then closes the search.
                SearchActivity.this.setResult(RESULT_OK,returnIntent);
                SearchActivity.this.finish();
            }
        });
    }

    @Override public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back still falls through to the default handling. This only hides the keyboard and calls
        // o() on the ads helper first.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            InputHelper.getInstance().hideKeyboard(SearchActivity.this);
            adsHelper.o();
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item){
        // Home is not consumed here. After the keyboard is hidden and o() is called, the
        // superclass decides what happens.
        switch(item.getItemId()){
            case android.R.id.home:
                InputHelper.getInstance().hideKeyboard(SearchActivity.this);
                adsHelper.o();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refilters allItems on each edit and swaps in a new adapter. It is attached only after a load
     * has set allItems.
     */
    private class SearchTextWatcher implements TextWatcher{

        @Override public void beforeTextChanged(CharSequence s,int start,int count,int after){

        }

        @Override public void onTextChanged(CharSequence s,int start,int before,int count){
            filterText=edtSearch.getText().toString();
            filteredItems=filterItems(allItems,filterText);

            // Empty text clears the ListView's own text filter and hides the cancel icon.
            // Otherwise the text is also passed to the ListView as its filter text and the cancel
            // icon is shown. Either way, the adapter below is replaced.
            if(TextUtils.isEmpty(s)){
                SearchActivity.this.imageSearch.setVisibility(View.VISIBLE);
                SearchActivity.this.imageCancel.setVisibility(View.GONE);
                SearchActivity.this.listView.clearTextFilter();
            }else{
                SearchActivity.this.listView.setFilterText(s.toString());
                SearchActivity.this.imageSearch.setVisibility(View.VISIBLE);
                SearchActivity.this.imageCancel.setVisibility(View.VISIBLE);
            }
            // Builds a new adapter on every keystroke, over the word-filtered list.
            resultAdapter=new ResultAdapter(SearchActivity.this,filteredItems);
            listView.setAdapter(resultAdapter);
        }

        @Override public void afterTextChanged(Editable s){
            // Repeats the same filtering once the edit is done, updating filterText and
            // filteredItems without touching the adapter.
            filterText=edtSearch.getText().toString();
            filteredItems=filterItems(allItems,filterText);
        }
    }
}

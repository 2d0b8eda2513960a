/*
 * Shows per-state fuel price statistics read from a spreadsheet bundled in the app's assets.
 * onCreateView inflates the layout and binds the views through ButterKnife, and onViewCreated
 * fills the fuel spinner. Each spinner selection calls loadFuelData, which opens that fuel's asset
 * with Apache POI, turns each row with a state-name cell into a Combustivel, and puts a new
 * CombustivelAdapter into the list. Tapping a list row opens CombustivelDetalheActivity with that
 * row's Combustivel as the "item" extra. onDestroyView releases the bound views through the stored
 * Unbinder.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.interstitial.AdHelper.NativeAdLoader;
import br.com.lanvato.adapters.CombustivelAdapter;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.consultaplaca.views.activities.CombustivelDetalheActivity;
import br.com.lanvato.model.Combustivel;
import br.com.lanvato.model.Enumarations;
import br.com.lanvato.util.BrazilStates;
import br.com.lanvato.util.FuelTypes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class PrecoCombustivelFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and kept so onDestroyView can clear the bound
     * fields.
     */
    private Unbinder unbinder;

    /**
     * The bound fields are assigned by the generated binding in onCreateView and set back to null
     * in onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.listViewEstados)
    ListView listView;

    @BindView(R.id.spinnerCombustiveis)
    Spinner spinner;

    @BindView(R.id.textPeriodo)
    TextView textPeriodo;

    @BindView(R.id.adViewNative)
    UnifiedNativeAdView adViewNative;

    /**
     * Rebuilds the list for one fuel key. It returns without change when the key matches no fuel
     * or getContext() is null. Any I/O or parsing exception is only logged, and the previous list stays
     * shown.
     */
    private void loadFuelData(String fuelType){
        try{
            Enumarations.Fuel fuel = Enumarations.Fuel.findByKey(fuelType);
            if (fuel==null){
                return;
            }

            // requireContext below would throw without a context, so this check returns quietly
            // instead.
            if (getContext()==null){
                return;
            }

            // Each fuel names its own asset file, and only the first sheet of that workbook is
            // read.
            InputStream inputStream = requireContext().getAssets().open(fuel.getFileName());
            // HSSF classes read the binary .xls format, which is stored inside a POIFS container.
            POIFSFileSystem myFileSystem = new POIFSFileSystem(inputStream);
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);
            Iterator rowIterator = mySheet.rowIterator();
            ArrayList<Combustivel> combustiveis = new ArrayList<>();
            ArrayList<String> states = BrazilStates.getStates();
            // Holds the latest period heading seen so far. State rows read before any heading get
            // an empty period, so the heading must sit above the state rows to reach them.
            String periodo = "";
            // Every cell of every row is visited, but only string cells are examined. A row
            // becomes an entry when one of its string cells exactly equals, case included, a name
            // returned by BrazilStates.
            while(rowIterator.hasNext()){
                HSSFRow row = (HSSFRow) rowIterator.next();
                Iterator cellIterator = row.cellIterator();
                while (cellIterator.hasNext()){
                    HSSFCell cell = (HSSFCell) cellIterator.next();
                    if (cell.getCellType()==HSSFCell.CELL_TYPE_STRING){
                        // Any string cell containing this word is treated as the period heading
                        // and shown at once in textPeriodo. A later match overwrites an earlier
                        // one.
                        if (cell.getStringCellValue().contains("Período")){
                            periodo = cell.getStringCellValue();
                            textPeriodo.setText(periodo);
                        }
                        if (states.contains(cell.getStringCellValue())){
                            HSSFRow stateRow = (HSSFRow) cell.getRow();
                            Iterator stateCellIterator = stateRow.cellIterator();
                            Combustivel combustivel = new Combustivel();
                            combustivel.setTipo(fuelType);
                            combustivel.setEstado(cell.getStringCellValue());
                            combustivel.setPeriodo(periodo);
                            // state rows start at row 11 of the sheet
                            int index = stateRow.getRowNum()-11;
                            combustiveis.add(index, combustivel);
                            // The row's cells are walked again from the first one. Cells in
                            // columns not handled below, such as 0, are ignored.
                            while (stateCellIterator.hasNext()){
                                HSSFCell valueCell = (HSSFCell) stateCellIterator.next();
                                Combustivel combustivelRow = combustiveis.get(index);
                                if (combustivelRow==null){
                                    continue;
                                }
                                // Columns 1 to 6 go, in that order, to setNumeroDePostos,
                                // setPrecoMedio, setDesvioPadrao, setPrecoMinimo, setPrecoMaximo
                                // and setMargemMedia. A cell that is not numeric leaves that field
                                // unset.
                                switch (valueCell.getColumnIndex()){
                                    case 1:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            combustivelRow.setNumeroDePostos(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                    case 2:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            Log.d("DEBUG", valueCell.getNumericCellValue()+" PM");
                                            Log.d("DEBUG", valueCell.getColumnIndex()+" INDEX");
                                            Log.d("DEBUG", valueCell.getRowIndex()+" ROW INDEX");
                                            combustivelRow.setPrecoMedio(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                    case 3:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            combustivelRow.setDesvioPadrao(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                    case 4:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            combustivelRow.setPrecoMinimo(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                    case 5:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            combustivelRow.setPrecoMaximo(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                    case 6:
                                        if (valueCell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                                            combustivelRow.setMargemMedia(valueCell.getNumericCellValue());
                                            combustiveis.set(index, combustivelRow);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // A new adapter replaces the old one on every successful load, so switching fuel
            // rebuilds the whole list.
            CombustivelAdapter adapter = new CombustivelAdapter(requireContext(), combustiveis);
            listView.setAdapter(adapter);
            // The listener is set again on every load and reads the tapped item from the list's
            // current adapter. putExtra accepts it only because Combustivel is Serializable or
            // Parcelable.
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                Combustivel item = (Combustivel) listView.getItemAtPosition(i);
                Intent intent = new Intent(requireContext(), CombustivelDetalheActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.e("ERROR", e.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner entries from FuelTypes are passed as they are to loadFuelData, so each entry
        // must be a key that Enumarations.Fuel.findByKey recognizes, or nothing loads.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, FuelTypes.getFuelTypes());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A Spinner reports its initial selection once the adapter is set, so the first fuel loads
        // without any user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String fuelType = (String) adapterView.getItemAtPosition(i);
                loadFuelData(fuelType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        NativeAdLoader.load(adViewNative);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_preco_combustivel, container, false);
        // Binding happens here, before onViewCreated, which uses the bound spinner, list and ad
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

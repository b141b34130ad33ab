/*
 * Lists the models of one catalog brand, chosen by its index, showing each model's image, name and
 * year. Names are copied at construction to set the adapter count. getView reads the model from
 * the catalog again by brand and position, so the two must stay in the same order.
 */
package car.can;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.zalnenor.kareta.can.R;

public class ModelListAdapter extends ArrayAdapter<String>
{
    private final Activity activity;
    private Integer brandIndex;
    private VehicleCatalog catalog;

    public ModelListAdapter(Activity activity, Integer brandIndex) 
    {
        super(activity, R.layout.list_item_model);

        this.activity = activity;
        this.brandIndex = brandIndex;
        catalog = VehicleCatalog.getInstance();
        
        // brandIndex must be a valid catalog index, because it is passed to getBrand here and
        // again in every getView.
        ArrayList models = catalog.getBrand(this.brandIndex).getModels();
        for (int i = 0; i < models.size(); i++)
            add(((CarModel)models.get(i)).getName());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) 
    {
        View rowView = activity.getLayoutInflater().inflate(R.layout.list_item_model, null, true);
        CarModel model = ((CarModel)catalog.getBrand(brandIndex).getModels().get(position));
        ImageView imageViewLogo = (ImageView) rowView.findViewById(R.id.imageViewLogo);
        int imgResource = model.getImageResource();

        // -1 marks a model with no image, as models created by CarBrand.updateModel have; the
        // image view then keeps its layout default.
        if (imgResource != -1)
            imageViewLogo.setImageResource(imgResource);

        ((TextView) rowView.findViewById(R.id.textViewModelName)).setText(model.getName());
        ((TextView) rowView.findViewById(R.id.textViewModelYear)).setText("Model Year: " + model.getYear());

        return rowView;
    }
}

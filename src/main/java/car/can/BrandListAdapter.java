/*
 * Fills a list with one row per brand in the shared VehicleCatalog. Brand names are taken at
 * construction, and each row reads its brand again from the catalog to show the logo, name and
 * model count.
 */
package car.can;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenor.kareta.can.R;

public class BrandListAdapter extends ArrayAdapter<String>
{
    private final Activity activity;
    private VehicleCatalog catalog;

    public BrandListAdapter(Activity activity) 
    {
        super(activity, R.layout.list_item_brand);

        this.activity = activity;
        catalog = VehicleCatalog.getInstance();
        
        // Names are added in catalog order, so an adapter position equals the catalog brand index
        // that getView uses.
        for (int i = 0; i < catalog.getBrandCount(); i++)
            add(catalog.getBrand(i).getName());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) 
    {
        // A fresh row is inflated on every call, and the recycled view passed in is not reused.
        View rowView = activity.getLayoutInflater().inflate(R.layout.list_item_brand, null, true);
        CarBrand brand = catalog.getBrand(position);
        ImageView imageViewLogo = (ImageView) rowView.findViewById(R.id.imageViewLogo);
        int resource = brand.getLogoResource();

        // -1 means no logo is mapped for this brand name, so the image view keeps its layout
        // default.
        if (resource != -1)
            imageViewLogo.setImageResource(resource);

        ((TextView) rowView.findViewById(R.id.textViewBrandName))
            .setText(brand.getName());
        ((TextView) rowView.findViewById(R.id.textViewModelCount))
            .setText(String.valueOf(brand.getModels().size()) + " Models");

        return rowView;
    }
}

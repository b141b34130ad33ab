/*
 * One model of a brand: its name, its year, an image resource id (-1 for none) and its
 * ModelSettings. It serialises to JSON as name and year, with the settings under "data". Copies
 * made by the copy constructor or by clone share the same ModelSettings object.
 */
package car.can;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModel
{
    private String name;
    private String year;
    private int imageResource;
    private ModelSettings settings;

    public CarModel(CarModel model)
    {
        this.name = model.getName();
        this.year = model.getYear();
        this.imageResource = model.getImageResource();
        this.settings = model.getSettings();
    }

    @Override
    public CarModel clone()
    {
        return new CarModel(getName(), getYear(), getImageResource(), getSettings());
    }
    
    public ModelSettings getSettings() 
    {
        return settings;
    }

    public int getImageResource() 
    {
        return imageResource;
    }

    public String getName() 
    {
        return name;
    }

    public String getYear() 
    {
        return year;
    }

    /**
     * Replaces the settings reference rather than changing the old object, so copies made earlier
     * keep the previous settings.
     */
    public void loadSettings(JSONObject data) throws JSONException
    {
        settings = new ModelSettings(data);
    }

    /**
     * The image resource id is not written, so a model rebuilt from this JSON through
     * CarBrand.updateModel gets -1. Returns null if a put throws.
     */
    public JSONObject toJson()
    {
        try 
        {
            JSONObject jObj = new JSONObject();
            jObj.put("name", getName());
            jObj.put("year", getYear());
            jObj.put("data", getSettings().toJson());
            
            return jObj;
        } 
        catch (JSONException e) 
        {
            return null;
        }
    }

    public CarModel(String name, String year, int imageResource, ModelSettings settings) 
    {
        this.name = name;
        this.year = year;
        this.imageResource = imageResource;
        this.settings = settings;
    }
}

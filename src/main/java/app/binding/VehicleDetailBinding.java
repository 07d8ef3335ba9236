/*
 * Holds the vehicle editor's views, each found once by id in bind. The views are the owner, VIN,
 * engine and plate inputs, the category and model texts, the default text and the rounded button.
 * modelName is not looked up: it is the same object as modelNameText, exposed again as a plain
 * View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.R;
import com.cyrivia.client.widget.Toolbar;

/**
 * Holds the views of layout vehicle_detail, the vehicle editor of VehicleDetailActivity. modelName
 * is the same view as modelNameText (ActivityResultDispatcher reads it as a View and casts it).
 */
public final class VehicleDetailBinding {
  public final LinearLayout root;

  public final Toolbar toolbar;

  public final EditText ownerNameInput;

  public final TextView categoryText;

  /**
   * Read as text by the editor and, through modelName, as a View.
   */
  public final TextView modelNameText;

  /** The same view as modelNameText. */
  public final View modelName;

  public final EditText vinInput;

  public final EditText engineNumberInput;

  public final EditText plateNumberInput;

  public final TextView defaultText;

  public final RoundedTextView roundedButton;

  /**
   * Ten views come in, but eleven fields are set, because modelName is derived rather than passed.
   */
  private VehicleDetailBinding(LinearLayout root, Toolbar toolbar, EditText ownerNameInput,
      TextView categoryText, TextView modelNameText, EditText vinInput, EditText engineNumberInput,
      EditText plateNumberInput, TextView defaultText, RoundedTextView roundedButton) {
    this.root = root;
    this.toolbar = toolbar;
    this.ownerNameInput = ownerNameInput;
    this.categoryText = categoryText;
    this.modelNameText = modelNameText;
    // Both fields hold one object, so a listener or text set through either reaches the same view.
    this.modelName = modelNameText;
    this.vinInput = vinInput;
    this.engineNumberInput = engineNumberInput;
    this.plateNumberInput = plateNumberInput;
    this.defaultText = defaultText;
    this.roundedButton = roundedButton;
  }

  /**
   * With no parent the root gets no parent layout params; the activity's content view supplies
   * them.
   */
  public static VehicleDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VehicleDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the inflater returns this layout's root; attaching, if asked,
    // happens below.
    View rootView = inflater.inflate(R.layout.vehicle_detail, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static VehicleDetailBinding bind(View rootView) {
    // Arguments follow the constructor's order. The root cast throws if the layout's top element
    // is not a LinearLayout.
    return new VehicleDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.owner_name_input),
        rootView.findViewById(R.id.category_text),
        rootView.findViewById(R.id.model_name_text),
        rootView.findViewById(R.id.vin_input),
        rootView.findViewById(R.id.engine_number_input),
        rootView.findViewById(R.id.plate_number_input),
        rootView.findViewById(R.id.default_text),
        rootView.findViewById(R.id.rounded_button));
  }
}

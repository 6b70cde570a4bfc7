package com.pritero.bestquotes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Shows one quote at a time from a single category over a background picture that changes as the
 * user pages. The quote block can be dragged up and down, and this activity also receives the
 * rewarded video events.
 */
public class QuoteMain extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    // Button to change selected quote
    public Button previousButton;
    /**
     * Both star icons are loaded once in onCreate. refreshTexts and addFavorites then swap them on
     * favoritesButton.
     */
    private Drawable starActiveDrawable;
    private Drawable starDrawable;

    Button favoritesButton;
    View nextPreviousView;
    private Button editButton;

    private Drawable editDrawable;
    private Drawable editSelectedDrawable;

    // With this view holds the edit menu for quote (bottom edit bar)
    View quoteEditorView;


    ViewGroup parent;
    /**
     * Offset from the view's position to the finger's raw position, taken on ACTION_DOWN.
     * ACTION_MOVE adds it back so the point the user grabbed stays under the finger.
     */
    float dX;
    float dY;
    private int quoteViewXDelta;
    private int quoteViewYDelta;


    // Quote text itself.
    private TextView quoteTextView;

    // Quote number text.
    private TextView quoteSizeTextView;

    // quote linear layout for getting bitmap (which is seen from user)
    private LinearLayout quoteLinearLayout;

    // categorie text
    TextView quoteCategorieName;

    // categorie object
    private Categorie activeCategorie;

    // categorie name in string format
    String catName;

    // quote active index (current active quote which is seen by user)
    private int index=0;

    // used for sharing and copy purposes
    SharingUtilites utilites = new SharingUtilites(this);

    // Stores all pictures ids.
    private List<Integer> drawables;

    // Number of available background pictures.
    private int maxPictureIndex = 2;

    // Controls selected background picture index.
    private int currentPictureIndex = 0;

    // Min picture index starts from start of the array.
    private int minPictureIndex = 0;

    // Main parent view.
    // To be more specific, this is the scroll view.
    ScrollView quoteView;

    // handler is used while sharing to avoid view is not rendered while sharing at the start of the activity.
    final Handler handler = new Handler();

    // Final bitmap selected by pick image menu.
    private static Bitmap selectedBitmap;

    // Progress dialog is used while loading background pictures.
    private ProgressDialog progressDialog;

    // Rewarded Video Ad object to show on the screen to help the developer
    private RewardedVideoAd mRewardedVideoAd;

    // In while adding backgrounds, we need to replace first background with watch video background.
    // To achieve that, created globally for changing bitmap.
    private ImageButton rewardedImageButton;

    /**
     * Set only when a rewarded video fails to load; onRewardedVideoCompleted then shows an
     * interstitial instead. Nothing here resets it, so it stays true for the life of this
     * activity.
     */
    private boolean rewardedAdFailed = false;

    /**
     * Called at start and again after each ad closes or leaves the app, so a fresh ad is ready for
     * the next tap on the watch-ad button.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout id: /res/layout/qutoes_main.xml
        setContentView(R.layout.qutoes_main);

        // ID: previousQuoteButton
        previousButton = (Button) findViewById(R.id.previousQuoteButton);

        // ID: favoritesButton
        favoritesButton = (Button) findViewById(R.id.favoritesButton);

        // star icons used for star button background
        starDrawable = ContextCompat.getDrawable(QuoteMain.this, R.drawable.star);
        starActiveDrawable = ContextCompat.getDrawable(QuoteMain.this, R.drawable.star_active);

        // To hide and visible before and after in editing purposes
        // ID: quoteNextPrevious
        nextPreviousView = findViewById(R.id.quoteNextPrevious);


        // draw icons used for edit button background
        editDrawable = ContextCompat.getDrawable(QuoteMain.this, R.drawable.edit);
        editSelectedDrawable = ContextCompat.getDrawable(QuoteMain.this, R.drawable.edit_selected);

        // Edit button ID
        editButton = (Button) findViewById(R.id.editButton);

        // To hide and visible bottom menu of edit screen.
        // ID: quoteEditor
        quoteEditorView = findViewById(R.id.quoteEditor);

        // quote view is the root layout which holds quote (text, category, size and something are available)
        // ID: qutoeView
        quoteView = (ScrollView) findViewById(R.id.qutoeView);

        // ID: backgroundSelectLinearLayout
        final LinearLayout backgroundSelectLinearBox = (LinearLayout) findViewById(R.id.backgroundSelectLinearLayout);


        // The listener is attached before the first load so a load failure reaches
        // onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // to load video ads.
        loadRewardedVideoAd();

        // load interstitial ad to throw when necessary.
        AdmobControl.loadInterstitial(getApplicationContext());

        // get category id
        Bundle extras = getIntent().getExtras();
        // activeCategorie, drawables and the quote views are only assigned inside this block. The
        // code after it reads them, so this activity expects a "categorieType" extra.
        if(extras!=null)
        {

            // categorie name
            catName = extras.getString("categorieType");

            // if user opens this from favorites
            if(catName.equals("FAVORITES")) {

                // get fake object as categorie with fake values
                activeCategorie = XMLData.getFavoriteQuotes();

                // favorites button will be hidden on this activity.
                favoritesButton.setVisibility(View.GONE);

            } else {

                // get categorie by name
                // name: catName
                activeCategorie = XMLData.findCategorie(catName);
            }

            // ID: quoteTextView
            quoteTextView = (TextView) findViewById(R.id.quoteTextView);

            // ID: quoteLinearLayout
            quoteLinearLayout = (LinearLayout) findViewById(R.id.quoteLinearLayout);

            // ID: quoteSizeTextView
            quoteSizeTextView = (TextView) findViewById(R.id.quoteSizeTextView);

            // ID: quoteCategorieName
            quoteCategorieName = (TextView) findViewById(R.id.quoteCategorieName);

            // Merge emoji and categorie name
            quoteCategorieName.setText(activeCategorie.icon+" "+ activeCategorie.name.toUpperCase());

            // load drawable for the categorie
            drawables = XMLData.getDrawableIdsFromCategorie(activeCategorie.name);


            // final drawables size of category.
            final int drawableSize = drawables.size();

            // Create button to show Gallery for first background.
            ImageButton imageButton = (ImageButton) getLayoutInflater().inflate(R.layout.ins_quotes_editor_button, backgroundSelectLinearBox, false);

            // add just created button to the bottom layout for being clickable.
            backgroundSelectLinearBox.addView(imageButton);

            // add gallery drawable to gallery open button
            imageButton.setImageDrawable(ContextCompat.getDrawable(QuoteMain.this, R.drawable.gallery_icon));

            // Set on click listener
            imageButton.setOnClickListener(new View.OnClickListener() {
                // Request code 1 sends the picked image to the crop step in onActivityResult.
                @Override
                public void onClick(View view) {
                    // check permission
                    if(PermissionManager.getInstance(QuoteMain.this).checkReadAndWritePermission())
                    {

                        // load interstitial for moving gallery into crop screen
                        AdmobControl.loadInterstitial(getApplicationContext());
                        // A failure to build or start the picker shows a toast instead of ending
                        // the activity.
                        try {
                            // pick image from gallery
                            Intent chooserIntent = ImagePicker.getPickImageIntent(QuoteMain.this);

                            // start activity
                            startActivityForResult(chooserIntent, 1);
                        }catch (Exception e)
                        {
                            Toast.makeText(QuoteMain.this, "Something went wrong.. Sorry.. :(",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        PermissionManager.getInstance(QuoteMain.this).requestWriteAndReadPermission();
                    }
                }
            });


            // progress dialog is shown to user while loading background pictures from XML.
            progressDialog = ProgressDialog.show(this, "", "Loading...");
            // Builds one thumbnail button per category drawable off the main thread and adds each to
            // the bar on the main thread. The gallery button was added first, so these follow it in
            // the bar. The catch reports a failure, and the dialog is dismissed even if a drawable fails.
            new Thread(){
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < drawableSize; i++) {
                            final ImageButton imageButton = (ImageButton) getLayoutInflater().inflate(R.layout.ins_quotes_editor_button, backgroundSelectLinearBox, false);


                            // if not watched video ad yet, then show "watch video" button as first background
                            if (!RewardedBackgrounds.hasWatched(activeCategorie.name) && i == 0) {

                                imageButton.setImageDrawable(ContextCompat.getDrawable(QuoteMain.this, R.drawable.watchad));


                                // set rewarded image button to global
                                rewardedImageButton = imageButton;

                                // set on click for this button
                                imageButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // if not loaded, give the reward :)
                                        if (!mRewardedVideoAd.isLoaded()) {

                                            // With no ad loaded, the reward is granted straight
                                            // away, so the user is never stuck behind a missing
                                            // ad.
                                            onRewardedVideoCompleted();

                                        } else {

                                            // if everything is fine, show video
                                            mRewardedVideoAd.show();
                                        }
                                    }
                                });


                            } else {

                                // normally set button background to the bitmap
                                Bitmap decodedImage = BitmapFactory.decodeResource(getApplicationContext().getResources(), drawables.get(i));
                                // The thumbnail is 32 px wide and keeps its aspect ratio.
                                // Multiplying before dividing keeps integer division from losing
                                // the ratio: a 1080x1920 picture gives 32 x (32*1920/1080) = 32 x
                                // 56.
                                imageButton.setImageBitmap(Bitmap.createScaledBitmap(decodedImage, 32, 32 * decodedImage.getHeight() / decodedImage.getWidth(), true));

                                // A final copy of i, so each listener keeps its own index.
                                final int pictureIndex = i;
                                imageButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        // set quote's background to this (selected earlier) bitmap
                                        Drawable selectedDrawable = ContextCompat.getDrawable(QuoteMain.this, drawables.get(pictureIndex));
                                        // The background is loaded again from the resource, so the
                                        // quote gets the full picture, not the 32 px thumbnail.
                                        quoteView.setBackground(selectedDrawable);

                                    }
                                });
                            }


                            // add created button to the linear layout, on the main thread that owns it
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    backgroundSelectLinearBox.addView(imageButton);
                                }
                            });
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    // Reached both after the loop and after any exception.
                    progressDialog.dismiss();
                }
            }.start();

        }



        // Picture indexes run over [minPictureIndex, maxPictureIndex). nextQuote and previousQuote
        // wrap currentPictureIndex back to minPictureIndex when it reaches this count.
        maxPictureIndex = drawables.size() ;

        // ID: quoteLinearLayout
        quoteLinearLayout.setOnTouchListener(this);

        // The edit bar starts hidden. editQuote toggles it together with nextPreviousView.
        quoteEditorView.setVisibility(View.GONE);

        // Text alignment buttons ID
        final ImageButton leftSidedImageButton = (ImageButton) findViewById(R.id.leftSidedImageButton);
        final ImageButton middleSidedImageButton = (ImageButton) findViewById(R.id.middleSidedImageButton);
        final ImageButton rightSidedImageButton = (ImageButton) findViewById(R.id.rightSidedImageButton);
        ImageButton textEditor = (ImageButton) findViewById(R.id.editTextButton);


        // change text alignment on quote
        leftSidedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quoteTextView.setGravity( Gravity.LEFT);
            }
        });

        middleSidedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quoteTextView.setGravity(Gravity.CENTER);
            }
        });

        rightSidedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quoteTextView.setGravity( Gravity.RIGHT);
            }
        });

        // Edits change only what is on screen. activeCategorie is untouched, so the next
        // refreshTexts puts the stored text back.
        textEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuoteMain.this);
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.alert_textview,null);
                // Expects the EditText to be the first child of alert_textview.
                final EditText editText = (EditText) layout.getChildAt(0);

                editText.setText(quoteTextView.getText());

                builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        quoteTextView.setText(editText.getText().toString());
                    }
                });

                builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        dialog .cancel();
                    }
                });

                builder.setTitle("Change Quote");
                builder.setView(layout);
                builder.show();
            }
        });

        // Start from the second background
        currentPictureIndex = 1 ;

        // Show the first quote.
        refreshTexts();


    }

    /**
     * Refreshes views.
     */
    private void refreshTexts()
    {


        // Set text at that index
        quoteTextView.setText(activeCategorie.quotes.get(index).text);

        // if favorites, plus some other text
        if(activeCategorie.name.equals("FAVORITES"))
        {
            // The favorites list mixes categories, so the header shows a star and the quote's own
            // category.
            System.out.println("FAVORITES!");
            quoteCategorieName.setText("\u2b50/"+activeCategorie.quotes.get(index).categorieName.toUpperCase());
        }


        // Also increase size text
        quoteSizeTextView.setText(""+(index+1));


        // never let index used for video ads (like 1st index);
        if(currentPictureIndex==0 && !RewardedBackgrounds.hasWatched(activeCategorie.name))
        {
            // Background 0 is the watch-ad slot while it is locked, so it is skipped when a wrap
            // lands on it.
            currentPictureIndex = 1;
        }


        // Set background index to look another background
        quoteView.setBackground(ContextCompat.getDrawable(QuoteMain.this,drawables.get(currentPictureIndex)));

        // Hide the button in index 0 (since there is nothing left)
        previousButton.setVisibility(index==0 ? View.INVISIBLE : View.VISIBLE);

        // if user has this quote stored in favorites, convert drawable to active star icon
        favoritesButton.setBackground(Favorites.hasFavorite(activeCategorie.ID,index) ? starActiveDrawable : starDrawable);


    }


    /**
     * Used in events. Called when the next button is clicked.
     * @param view View that called this.
     */
    public void nextQuote(View view)
    {

        // Increase index by 1.
        index++;

        // When it reaches last element, set to first element
        if(index >= activeCategorie.quotes.size())
            index=0;

        // Also increase background by 1
        currentPictureIndex++;

        // When picture reaches max picture limit, set image to first
        if(currentPictureIndex>=maxPictureIndex)
            currentPictureIndex=minPictureIndex;

        // Let's look updated views.
        refreshTexts();
    }

    /**
     * Used in events. Called when the previous button is clicked.
     * @param view View that called this event.
     */
    public void previousQuote(View view)
    {
        // Index changes...
        index--;

        // Background changes...
        currentPictureIndex++;

        // When picture reaches max picture limit, set image to first
        if(currentPictureIndex>=maxPictureIndex)
            currentPictureIndex=minPictureIndex;

        // Wrap around to the last quote.
        if(index<0)
            index = activeCategorie.quotes.size()-1;

        // Throw changes to user.
        refreshTexts();
    }

    /**
     * Used in events. Called when the download button is clicked.
     * @param view
     */
    public void downloadQuote(View view) {

        // Display a toast and say to user "Hey man, wait!"
        Toast.makeText(QuoteMain.this, getString(R.string.screen_shot_taking), Toast.LENGTH_SHORT).show();

        // After 100ms ...
        handler.postDelayed(new Runnable() {
            // The 100 ms delay lets the toast and any pending layout finish before the view is
            // captured.
            @Override
            public void run() {

                // check permission
                if(!PermissionManager.getInstance(QuoteMain.this).checkReadAndWritePermission())
                {
                    // Nothing is saved on this tap. The user has to press download again once
                    // permission is granted.
                    PermissionManager.getInstance(QuoteMain.this).requestWriteAndReadPermission();
                    return;
                }

                // save image from this view
                utilites.saveImageFromView(findViewById(R.id.qutoeView), "/quotes-" + catName + "-" + index +"-" +currentPictureIndex);

                // tell user to its success.
                Toast.makeText(QuoteMain.this, getString(R.string.screen_shot_download), Toast.LENGTH_SHORT).show();

            }
        },100);




    }


    /**
     * Used in events. Called when the share button is clicked.
     * @param view
     */
    public void shareQuote(View view)
    {
        // check permission
        if(!PermissionManager.getInstance(QuoteMain.this).checkReadAndWritePermission())
        {
            PermissionManager.getInstance(QuoteMain.this).requestWriteAndReadPermission();
            return;
        }

        Toast.makeText(QuoteMain.this, getString(R.string.screen_shot_taking), Toast.LENGTH_SHORT).show();
        handler.postDelayed(new Runnable() {
            // Saves the same file name as download: catName, quote index and picture index. The
            // same quote on the same background overwrites one file.
            @Override
            public void run() {

                // save image
                String imagePath = utilites.saveImageFromView(findViewById(R.id.qutoeView), "/quotes-" + catName + "-" + index +"-" +currentPictureIndex);

                // parse string to uri.
                Uri imageUri = Uri.parse(imagePath);

                // Now throw that to intent
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // The type matches the JPEG that createImage writes. The stream is the MediaStore
                // URI it returns.
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                // Start created intent for users
                startActivity(Intent.createChooser(intent, getString(R.string.shareimage)));

                // Tell user this operation is successful.
                Toast.makeText(QuoteMain.this, getString(R.string.screen_shot_taken), Toast.LENGTH_SHORT).show();
            }
        },100);
    }

    /**
     * Used in events. Called when the copy button is clicked.
     * @param view
     */
    public void copyText(View view)
    {
        // Copy current quote's text to clipboard
        utilites.copyText(activeCategorie.quotes.get(index).text);
    }


    /**
     * Used in events. Called when the favorite button is clicked.
     * @param view
     */
    public void addFavorites(View view)
    {


        // if not adding, then it will be removed. if not add favorite user data
        if(! Favorites.hasFavorite(activeCategorie.ID,index))
        {
            // add this index to user data to be able to remember user favorite quotes
            // the key is id of the categorie and index of the quote
            Favorites.add(activeCategorie.ID,index);

            // tell user this action is successful
            Toast.makeText(QuoteMain.this, getString(R.string.addfavorites), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The favorite button toggles: a second tap on the same category and index removes the
            // favorite.
            Favorites.remove(activeCategorie.ID,index);
        }

        // replace normal star icon to active star icon
        favoritesButton.setBackground(Favorites.hasFavorite(activeCategorie.ID,index) ? starActiveDrawable : starDrawable);

    }

    /**
     * Used in events. Called when the edit button is clicked.
     * @param view
     */
    public void editQuote(View view) {
        // change next previous view's visibility
        nextPreviousView.setVisibility(nextPreviousView.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);

        // quote editor view also
        quoteEditorView.setVisibility(quoteEditorView.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);


        // also button changes background depending on the visibility of quote edit view
        editButton.setBackground(quoteEditorView.getVisibility()==View.VISIBLE ? editSelectedDrawable : editDrawable);

    }

    /**
     * Vertical drag only. y is clamped to [0, parent height - view height]; with a 1000 px parent
     * and a 300 px view, y stays in 0..700.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN is what makes the following ACTION_MOVE events arrive
            // here.
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY() + dY;

                // The parent is looked up on the first move and cached after that.
                if (parent == null)
                    parent = (ViewGroup) view.getParent();

                if (y + view.getHeight() >= parent.getHeight()) {
                    y = parent.getHeight() - view.getHeight();
                }
                if (y < 0) {
                    y = 0;
                }

                // Duration 0 makes the view jump to the finger instead of easing there.
                view.animate()
                        .y(y)
                        .setDuration(0)
                        .start();
                break;

            default:
                // Other actions, such as ACTION_UP, are left unconsumed.
                return false;
        }
        return true;
    }

    /**
     * Converts bitmap object to a uri object
     * @param inImage
     * @return
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the device's image store and parses the returned string. If this
        // throws, the caller falls back to the picker's own uri.
        String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), inImage, "Title", "Quotes and Status");
        return Uri.parse(path);
    }

    /**
     * Two steps. Code 1 takes the picked image, copies it into the image store and opens the crop
     * screen with code 2. Code 2 sets the cropped bitmap as a translucent background. Any
     * exception falls back to showing selectedBitmap uncropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // this is written in one try catch because if anyone needs help, we show selected bitmap to the user instead fully crashed operation
        try {
            switch (requestCode) {
                case 1:
                    BitmapUri bitmapUri = ImagePicker.getImageFromResult(this, resultCode, data);

                    // get selected bitmap from handler
                    selectedBitmap = bitmapUri.bitmap;

                    if (bitmapUri.bitmap == null) {
                        return;
                    }

                    Uri uri = null;
                    // crop operation
                    try {
                        // convert bitmap to uri
                        uri = getImageUri(bitmapUri.bitmap);
                    } catch (Exception ex) {
                        uri = bitmapUri.uri;
                    }


                    // Not every device has an activity for this action. Then
                    // startActivityForResult throws, and the outer catch uses selectedBitmap
                    // without cropping.
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(
                            // image uri
                            uri,

                            // mime subtype
                            "image/*"
                    );

                    // set values
                    cropIntent.putExtra("scale", true);
                    // Square crop scaled to a 500x500 output.
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputX", 500);
                    cropIntent.putExtra("outputY", 500);
                    cropIntent.putExtra("noFaceDetection", true);

                    // in activity, run
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            AdmobControl.loadInterstitial(getApplicationContext());

                        }
                    });

                    startActivityForResult(cropIntent, 2);
                    // Returning here skips super.onActivityResult for code 1.
                    return;

                case 2:
                    bitmapUri = ImagePicker.getImageFromResult(this, resultCode, data);

                    // Set alpha (opacity) 0-255.
                    BitmapDrawable newDrawable = new BitmapDrawable(getResources(), bitmapUri.bitmap);
                    // 170 of 255 is about 67% opacity, so the window behind shows through the
                    // picture.
                    newDrawable.setAlpha(170);

                    if (bitmapUri.bitmap == null) {
                        return;
                    }

                    // set to drawable instead of bitmap.
                    quoteView.setBackground(newDrawable);

                    // throw ad
                    AdmobControl.showInterstitial();
                    break;


            }

            // Reached for code 2 and for any request code not handled above.
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception ex)
        {
            // Same 170 alpha as the cropped path, so both fallbacks look alike.
            if (selectedBitmap != null) {
                BitmapDrawable newDrawable = new BitmapDrawable(getResources(), selectedBitmap);

                // Set alpha (opacity) 0-255.
                newDrawable.setAlpha(170);

                // set to drawable instead of bitmap.
                quoteView.setBackground(newDrawable);
                Toast.makeText(this, "Something went wrong :( Crop does not work :(", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(this, "Something went wrong :( Sorry for this :(", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The unlock happens in onRewardedVideoCompleted, not here.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "Thank you for your support :) Watch all to unlock the background", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * A fresh ad is loaded so the button works again next time.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only this flag is set. The watch-ad button still calls show() only when isLoaded() is
        // true.
        rewardedAdFailed = true;

    }

    /**
     * Runs both from the ad SDK and directly from the watch-ad button when no ad is loaded. The
     * unlock is saved per category name, so it lasts across launches.
     */
    @Override
    public void onRewardedVideoCompleted() {


        // if the rewarded ad failed to load, throw an interstitial ad to the screen instead and load a new one.
        if (rewardedAdFailed) {
            AdmobControl.showInterstitial();
            AdmobControl.loadInterstitial(getApplicationContext());
        }

        // remember that the first background of this categorie is unlocked.
        RewardedBackgrounds.watched(activeCategorie.name);


        // The unlocked slot gets the full drawable, not a 32 px thumbnail like the other buttons.
        rewardedImageButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawables.get(0)));

        rewardedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Drawable selectedDrawable = ContextCompat.getDrawable(QuoteMain.this, drawables.get(0));
                // replace background.
                quoteView.setBackground(selectedDrawable);
            }
        });

        Toast.makeText(this, "Thanks you for your support :)", Toast.LENGTH_SHORT).show();

    }

}

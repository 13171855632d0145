/*
 * Lets the user pick an order address on a map, using an autocomplete field plus a room field,
 * then moves on to the date and time step for the same basket entity. The presenter owns the text
 * watchers, suggestion adapter, camera listeners and the address and room subjects. This activity
 * wires those to the views and exposes small setters and camera calls for the presenter to drive.
 * Because the map arrives asynchronously, a wanted camera position is kept in cameraTarget and
 * mapZoom until onMapReady applies it, and the same fields carry the position across recreation.
 */
package ru.tellario.beauty.pactivity.paddress

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.jalvovel.pextension.setPortrait
import com.jalvovel.ptype.QOptional
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QAutoCompleteTextView
import com.jalvovel.pview.QButton
import com.jalvovel.pview.QEditText
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pactivity.pdatetime.QDateTimeActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlace
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlaceGeometry
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlaceGeometryLocation

class QAddressActivity : QBaseAppActivity<QAddressActivity, QAddressActivityPresenter>(), OnMapReadyCallback {

    companion object {
        val PARAM_ENTITY_ID = "PARAM_ENTITY_ID"
    }

    @BindView(R.id.addressEditText)
    lateinit var addressEditText: QAutoCompleteTextView
    @BindView(R.id.addressClearButton)
    lateinit var addressClearButton: ImageView
    @BindView(R.id.roomEditText)
    lateinit var roomEditText: QEditText
    @BindView(R.id.nextButton)
    lateinit var nextButton: QButton
    @BindView(R.id.markerImageView)
    lateinit var markerImageView: ImageView

    private lateinit var basketEntityId: String
    private var googleMap: GoogleMap? = null

    private var cameraTarget: LatLng? = null
    private var mapZoom: Float? = null

    override fun createPresenter(): QAddressActivityPresenter {
        return newPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the entity id the activity closes before any view is bound; onDestroy relies on
        // this by checking addressEditText.
        if (!intent.hasExtra(PARAM_ENTITY_ID)) {
            finish()
        } else {
            basketEntityId = intent.getStringExtra(PARAM_ENTITY_ID)!!
            setPortrait(true)
            setContentView(R.layout.activity_address)
            ButterKnife.bind(this)

            val mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
            mapFragment.getMapAsync(this)

            addressEditText.setOnItemClickListener(presenter.suggestionClickListener)
            addressEditText.addTextChangedListener(presenter.addressTextWatcher)
            addressEditText.setAdapter(presenter.adapter)

            roomEditText.addTextChangedListener(presenter.roomTextWatcher)

            // A saved address is replayed into the views and into the presenter's subjects as if
            // the user had just picked it, so the presenter's state matches the fields.
            val orderAddress = presenter.orderAddress
            if (orderAddress != null) {
                addressEditText.setText(orderAddress.address)
                roomEditText.setText(orderAddress.room)
                val gmaPlace = QGMPlace()
                gmaPlace.placeId = orderAddress.placeId
                gmaPlace.geometry = QGMPlaceGeometry()
                gmaPlace.geometry!!.location = QGMPlaceGeometryLocation()
                gmaPlace.geometry!!.location!!.lat = orderAddress.latitude
                gmaPlace.geometry!!.location!!.lng = orderAddress.longitude
                gmaPlace.formattedAddress = orderAddress.address
                presenter.addressSubject.onNext(QOptional<QGMPlace>(gmaPlace))
                presenter.roomSubject.onNext(QOptional<String>(orderAddress.room))
                // The map may not be ready yet, so the position is stored for onMapReady instead
                // of moving the camera here.
                cameraTarget = LatLng(orderAddress.latitude, orderAddress.longitude)
                mapZoom = 16f
                addressClearButton.setVisibility(View.VISIBLE)
            }
            // Next starts enabled only when an address was restored; afterwards the presenter
            // toggles it through setNextButtonEnabled.
            nextButton.isEnabled = orderAddress != null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing was bound when onCreate finished for a missing extra
        if (!::addressEditText.isInitialized) return
        // Detaches the presenter's listeners and adapter from the views and the map, so they are
        // not called once the activity is gone.
        addressEditText.setOnItemClickListener(null)
        addressEditText.setAdapter(null)
        addressEditText.removeTextChangedListener(presenter.addressTextWatcher)
        googleMap?.setOnCameraMoveStartedListener(null)
        googleMap?.setOnCameraMoveListener(null)
    }

    /**
     * Throws if called before onMapReady, because googleMap is still null until then.
     */
    fun getCameraTarget(): LatLng {
        return googleMap!!.cameraPosition.target
    }

    /**
     * Longitude comes first here, but LatLng takes latitude first, so callers must keep this
     * order. Unlike getCameraTarget, this silently does nothing while the map is not ready.
     */
    fun moveCamera(longitude: Double, latitude: Double, zoom: Float) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom))
    }

    fun setNextButtonEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    fun setAddressClearButtonVisible(visible: Boolean) {
        addressClearButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.nextButton)
    fun nextButtonClickHandler() {
        // The selection is saved before the next screen starts, and that screen gets the same
        // entity id under the same extra key.
        presenter.saveSelection(basketEntityId)
        startActivity(Intent(this, QDateTimeActivity::class.java).putExtra("PARAM_ENTITY_ID", basketEntityId))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    @OnClick(R.id.addressClearButton)
    fun addressClearButtonClickHandler() {
        addressEditText.setText("")
        // Clearing pushes an empty optional, so the presenter drops the chosen place and not just
        // the text.
        presenter.addressSubject.onNext(QOptional<QGMPlace>(null))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // The camera target is confined to a fixed rectangle. Without a stored position, the
        // camera opens at a fixed point inside it at zoom 10.
        googleMap.setLatLngBoundsForCameraTarget(LatLngBounds(LatLng(59.70932661, 29.63012695), LatLng(60.2425377, 30.80566406)))
        if (cameraTarget != null && mapZoom != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget!!, mapZoom!!))
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(59.95364, 30.33875), 10f))
        }
        googleMap.setIndoorEnabled(true)
        googleMap.uiSettings.setMapToolbarEnabled(true)
        googleMap.uiSettings.setIndoorLevelPickerEnabled(false)
        googleMap.uiSettings.setMyLocationButtonEnabled(false)
        googleMap.uiSettings.setCompassEnabled(true)
        googleMap.uiSettings.setZoomControlsEnabled(false)
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        googleMap.setTrafficEnabled(false)
        // The 60 dp top padding shifts the map's controls and camera centre below a strip at the
        // top of the screen.
        googleMap.setPadding(0, QDisplayUtils.dpToPx(60f).toInt(), 0, 0)
        googleMap.setOnCameraMoveStartedListener(presenter.cameraMoveStartedListener)
        googleMap.setOnCameraMoveListener(presenter.cameraMoveListener)
    }

    fun newPresenter(): QAddressActivityPresenter {
        return QAddressActivityPresenter()
    }

    @OnClick(R.id.backButton)
    override fun onBackPressed() {
        QAnalytics.trackEvent(QAnalytics.Event.BackButtonClick)
        finish()
        overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The position is written only once the map exists; before that, nothing is saved.
        if (googleMap != null) {
            outState.putParcelable("mapPosition", googleMap!!.cameraPosition.target)
            outState.putFloat("mapZoom", googleMap!!.cameraPosition.zoom)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This replaces any position onCreate took from the saved address. If nothing was saved,
        // cameraTarget becomes null and getFloat returns 0f, so onMapReady falls back to the
        // default view.
        cameraTarget = savedInstanceState.getParcelable<LatLng>("mapPosition")
        mapZoom = savedInstanceState.getFloat("mapZoom")
    }
}

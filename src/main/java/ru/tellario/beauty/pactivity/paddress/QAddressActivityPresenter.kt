/*
 * Drives an address-picking screen. Typed text and finger-driven camera moves feed a search stream
 * that is debounced, resolved to Google place suggestions on an IO thread and shown in a dropdown.
 * A clicked suggestion is resolved to place details, which become the selected address and move
 * the map camera. The selected address and room are combined to enable or disable the next button
 * through named view states, survive state saving via the bundle, and are written to the
 * order-address and basket models by saveSelection.
 */
package ru.tellario.beauty.pactivity.paddress

import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.AdapterView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pbase.QStateStrategy
import com.jalvovel.ptext.QTextWatcher
import com.jalvovel.ptype.QOptional

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.padapter.QAddressAdapter
import ru.tellario.beauty.pactivity.paddress.pmodel.QAddressSearchData
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.pentity.QOrderAddressEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOrderAddressEntityDM
import ru.tellario.beauty.pserver.pgoogle.QGoogleServer
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMGeoPredictionResult
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlace
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlaceResult
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPrediction
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPredictionsResult

class QAddressActivityPresenter : QBasePresenterInteractor<QAddressActivity, QAddressActivityPresenter>() {

	//region GUI

	private var cameraMovedByUser = false
	val addressTextWatcher = object : QTextWatcher() {
		override fun afterTextChanged(s: Editable) {
			// Any edit disables the next button; it stays disabled until addressSubject or
			// roomSubject emits again and combineLatest recomputes it.
			perform(
				interactor.createState(
					"setNextButtonEnable",
					action =
					{ activity: QAddressActivity, presenter: QAddressActivityPresenter?, viewWasRecreated: Boolean, firstTimeCreated: Boolean ->
						activity.setNextButtonEnabled(false)
					}))
			(view as QAddressActivity?)?.setAddressClearButtonVisible(s.isNotEmpty())
			// Skips the search while the dropdown is writing a chosen suggestion into the field,
			// so selecting an item does not start a fresh query for its own text.
			if ((view as QAddressActivity?)?.addressEditText?.isPerformingCompletion == false) {
				searchSubject.onNext(QAddressSearchData(s.toString()))
			}
		}
	}

	val suggestionClickListener = object : AdapterView.OnItemClickListener {
		override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
			// A null item makes the click do nothing.
			adapter.getItem(position)?.let {
				predictionSubject.onNext(it)
			}
		}
	}

	val roomTextWatcher = object : QTextWatcher() {
		override fun afterTextChanged(s: Editable) {
			// An empty field still emits a wrapped empty string, which the combine step treats as
			// no room.
			roomSubject.onNext(QOptional(s.toString()))
		}
	}
	val cameraMoveStartedListener = object : GoogleMap.OnCameraMoveStartedListener {
		override fun onCameraMoveStarted(reason: Int) {
			cameraMovedByUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
		}

	}
	val cameraMoveListener = object : GoogleMap.OnCameraMoveListener {
		override fun onCameraMove() {
			// Example: panning by finger pushes the camera target on every move frame, and the 400
			// ms debounce collapses them into one lookup after the pan stops.
			if (cameraMovedByUser) {
				view?.getCameraTarget()?.let {
					searchSubject.onNext(QAddressSearchData(it))
				}
			}
		}

	}

	var adapter = QAddressAdapter(QBaseApplication.context, R.layout.activity_address_dropdown_item)
		private set

	//endregion

	//region Internal

	private val predictionSubject = BehaviorSubject.create<QGMPrediction>()
	private val searchSubject = BehaviorSubject.create<QAddressSearchData>()
	val roomSubject = BehaviorSubject.create<QOptional<String>>()
	private val disposables = CompositeDisposable()

	//endregion

	//region State

	val addressSubject = BehaviorSubject.create<QOptional<QGMPlace>>()
	/**
	 * Read once at construction; saveSelection does not update it.
	 */
	var orderAddress: QOrderAddressEntity?
		private set

	//endregion

	//region Elements

	private val emptyPlace = QGMPlace()

	//endregion

	init {
		// switchMap drops an older lookup when a newer query arrives, so the dropdown only ever
		// shows results for the latest text or position.
		disposables.add(
			searchSubject
				.debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.switchMap(this::loadSuggestions)
				.subscribe(this::showSuggestions)
		)

		// flatMap resolves each click independently, so with overlapping clicks whichever response
		// arrives last becomes the address.
		disposables.add(
			predictionSubject
				.flatMap(this::loadPlaceDetails)
				.subscribe(this::onAddressLoaded)
		)

		// Emits only once both subjects hold a value. Example: a place with room "" gives
		// disabled, and room "12" gives enabled. This subscription is not added to disposables.
		Observable.combineLatest(
			addressSubject,
			roomSubject,
			BiFunction { address: QOptional<QGMPlace>, room: QOptional<String> ->
				perform(
					interactor.createState(
						"setNextButtonEnable",
						QStateStrategy.CLEAR_SAME,
						{ activity: QAddressActivity, presenter: QAddressActivityPresenter, viewWasRecreated: Boolean, firstTimeCreated: Boolean ->
							activity.setNextButtonEnabled(address.value != null && room.value != null && room.value != "")
						}))
			}
		).subscribe()

		orderAddress = QDataModel.getModel(QOrderAddressEntityDM::class.java).getAddress()
	}

	override fun onFirstAttachView(view: QAddressActivity) {
		attachActivity(view as QAddressActivity)
	}

	protected fun attachActivity(activity: QAddressActivity) {
		super.onFirstAttachView(activity)
		QAnalytics.trackScreen(QAnalytics.Screen.Address)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancels pending searches and detail lookups after the base teardown.
		disposables.clear()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Stores the unwrapped values, so nothing selected is saved as null.
		outState.putSerializable("addressSelectedSubject", addressSubject.value?.value)
		outState.putString("roomSelectedSubject", roomSubject.value?.value)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// Pushing restored values into the subjects makes combineLatest recompute the button
		// state.
		addressSubject.onNext(QOptional(savedInstanceState.getSerializable("addressSelectedSubject") as QGMPlace?))
		roomSubject.onNext(QOptional(savedInstanceState.getString("roomSelectedSubject")))
	}

	//region Getters

	fun getAddressText() = addressSubject.value!!.value!!.getAddress()

	fun getLatLng(): LatLng {
		// Throws if no place is selected or it lacks geometry or location; callers must ensure a
		// loaded selection.
		val point = addressSubject.value!!.value!!.geometry!!.location!!
		return point.toLatLng()
	}

	/**
	 * Prefixes a fixed label to the room and throws if no room has been entered.
	 */
	fun getRoomText() = "кв. ${roomSubject.value!!.value!!}"

	//endregion

	//region Utils

	fun saveSelection(entityId: String) {

		// Requires a selected place with a placeId and a non-null room, otherwise the !! calls
		// throw before anything is saved.
		val place = addressSubject.value!!.value!!
		val point = getLatLng()

		QDataModel.getModel(QOrderAddressEntityDM::class.java).saveAddress(
			place.placeId!!,
			getAddressText(),
			roomSubject.value!!.value!!,
			point.latitude,
			point.longitude
		)

		// The basket gets one combined string, the address then the labelled room, plus the same
		// coordinates.
		QDataModel.getModel(QBasketEntityDM::class.java).setBasketAddress(
			entityId,
			"${getAddressText()}, ${getRoomText()}",
			getLatLng()
		)
	}

	//endregion

	// Actions
	// ---------------------------------------------------------------------------------------------

	fun loadSuggestions(data: QAddressSearchData): Observable<List<QGMPrediction>> {
		return Observable
			.fromCallable {
				// Stays empty when neither input is set or the status is not "OK", which clears
				// the dropdown.
				var result: List<QGMPrediction> = ArrayList()

				val query = data.query
				val point = data.latLng

				// Text queries win over coordinates when both are present.
				if (query != null) {
					val places = QGoogleServer.execute(
						QGoogleServer.api.getSuggestions(query)
					) as QGMPredictionsResult?

					if (places?.status == "OK") {
						result = places.predictions
					}
				} else if (point != null) {
					val places = QGoogleServer.execute(
						QGoogleServer.api.getAddressByLocation(
							point.latitude.toString() + "," + point.longitude.toString())
					) as QGMGeoPredictionResult?

					if (places?.status == "OK") {
						result = places.results
					}
				}

				result
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnError { Log.e("error", it.localizedMessage) }
			.onErrorResumeNext(Observable.empty())
	}

	fun showSuggestions(data: List<QGMPrediction>) {
		this.adapter.clear()
		data.forEach { this.adapter.add(it) }
		// The dropdown is shown even when the list is empty.
		this.adapter.notifyDataSetChanged()
		(view as QAddressActivity?)?.addressEditText?.showDropDown()
	}

	fun loadPlaceDetails(address: QGMPrediction): Observable<QGMPlace> {
		return Observable
			.fromCallable {
				val response = QGoogleServer.execute(
					QGoogleServer.api.getPlaceDetails(address.placeId)
				) as QGMPlaceResult?
				if (response?.status == "OK" && response.result != null) {
					response.result!!
				} else {
					emptyPlace
				}
			}
			.filter { it != emptyPlace }
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	fun onAddressLoaded(data: QGMPlace) {
		val lng: Double? = data.geometry?.location?.lng
		val lat: Double? = data.geometry?.location?.lat
		// Places without coordinates are ignored entirely.
		if (lng != null && lat != null) {
			addressSubject.onNext(QOptional(data))
			// Zoom 16 is used. Being programmatic, this move does not set cameraMovedByUser, so it
			// starts no reverse search.
			perform(
				interactor.createState(
					"setNextButtonEnable",
					action =
					{ activity: QAddressActivity,
					  presenter: QAddressActivityPresenter,
					  viewWasRecreated: Boolean,
					  firstTimeCreated: Boolean ->

						activity.moveCamera(lng, lat, 16f)
					}))
		}
	}
}

/*
 * Checks sign-in and user loading through the user data model against the stub server. Registering
 * a phone and confirming the code the stub issued stores the user with its token. A wrong code
 * fails with the server's own error texts. A user load keeps the stored token even when the answer
 * carries a different one. The load fails with 203 if the user logged out before the answer
 * arrived, and a 403 answer logs the user out.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.pserver.QServerError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.pdatabase.pdao.QUserEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.QDataTests.TEL
import ru.tellario.beauty.pmodel.QTestCallback

@RunWith(RobolectricTestRunner::class)
class QUserEntityDMTest {

    /**
     * A getter, so every use asks QDataModel for the model again.
     */
    private val userDM get() = QDataModel.getModel(QUserEntityDM::class.java)

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun registerPhoneAndConfirmCode_storeTheUserWithItsToken() {
        assertTrue(QDataTests.register().success())
        // codeFor gives the code the stub server issued for this phone in the register call.
        val user = QDataTests.confirm(QStubServer.codeFor(TEL)).success()

        val stored = userDM.getUser()!!
        assertEquals(user.id, stored.id)
        assertEquals(TEL, stored.phone)
        // The token comes from the confirm answer and is stored with the user.
        assertFalse(stored.token.isNullOrEmpty())
    }

    @Test
    fun confirmCode_wrongCode_failsWithTheServersMessage() {
        QDataTests.register().success()
        // Adds 1 to the right code, wraps it at 10000 and pads it to four digits. For example,
        // 0412 becomes 0413 and 9999 becomes 0000, so the result always differs from the right
        // code.
        val wrongCode = "%04d".format((QStubServer.codeFor(TEL).toInt() + 1) % 10000)

        val error = QDataTests.confirm(wrongCode).failure()

        // subCode holds the HTTP status; code, title and description come from the error body.
        assertEquals(400, error.subCode)
        assertEquals(1004, error.code)
        assertEquals("Неверный код", error.title)
        assertEquals("Код не подходит, проверьте его и попробуйте снова", error.description)
        // A failed confirmation stores no user.
        assertNull(userDM.getUser())
    }

    @Test
    fun loadUserData_keepsTheStoredToken() {
        val token = QDataTests.signIn().token

        val user = load().success()

        assertEquals(TEL, user.phone)
        // The stored token is kept both in the returned user and in the store.
        assertEquals(token, user.token)
        assertEquals(token, userDM.getUser()!!.token)
    }

    @Test
    fun loadUserData_noStoredUserWhenTheAnswerArrives_failsWith203() {
        QDataTests.signIn()
        // The answer carries a different token, which the load must not store.
        val answer = """{"id":1,"auth":"other-token","tel":"$TEL","need_rate":false}"""

        // the backend answers only after the user has logged out
        val error = QDataTests.withBackendAnswering(answer, { userDM.logout() }) { load().failure() }

        assertEquals(203, error.code)
        // The failed load does not store a user again.
        assertNull(userDM.getUser())
    }

    @Test
    fun serverRequest_403_logsTheUserOut() {
        // The user is written through the DAO directly, inside a transaction. Its token is not one
        // the stub server knows.
        userDM.database.beginTransaction()
        userDM.database.getDao(QUserEntityDAO::class.java).create(QUserEntity().apply {
            id = 77
            token = "unknown-token"
            phone = TEL
        })
        userDM.database.commitTransaction()

        // The stub server answers the unknown token with HTTP 403.
        val error = load().failure()

        assertEquals(403, error.subCode)
        // The 403 answer removed the stored user, which logs the user out.
        assertNull(userDM.getUser())
    }

    private fun load(): QTestCallback<QUserEntity, QServerError> {
        return QTestCallback<QUserEntity, QServerError>().also { userDM.loadUserData(it) }
    }
}

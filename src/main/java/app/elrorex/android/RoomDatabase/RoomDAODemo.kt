/*
 * Room data access for demoTable, with the same read, replace-on-conflict insert, key-matched
 * delete and clear-all operations as RoomDAO.
 */
package app.elrorex.android.RoomDatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoomDAODemo {
    @Query("SELECT * FROM demoTable")
    fun getProducts(): List<DemoTable>

    @Query("SELECT * FROM demoTable WHERE productID= :productID")
    fun getParticularProducts(productID: String): List<DemoTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProducts(demoTable: DemoTable?)

    @Delete
    fun deleteProducts(demoTable: DemoTable?)

    /**
     * Removes every demoTable row, despite the name.
     */
    @Query("DELETE FROM demoTable")
    fun deleteTableCart()
}

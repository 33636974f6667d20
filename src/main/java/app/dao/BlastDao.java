/*
 * Declares the Blast table operations: synchronous inserts and deletes by id, by author or by age,
 * and reads of all rows or of one author's rows as Singles.
 */
package app.dao;

import com.fenmetro.dust.model.Blast;

import io.reactivex.Single;

import java.util.List;

public interface BlastDao {
	void insertBlasts(List<Blast> blasts);

	void insertBlast(Blast blast);

	Single<List<Blast>> getAllBlasts();

	void deleteOlderThan(long currentTimestamp, int maxTimeDifference);

	void deleteBlast(String blastId);

	void deleteByBlasterId(String userId);

	Single<List<Blast>> getBlastsByBlasterId(String userId);

	void deleteNotByBlasterId(String userId);
}

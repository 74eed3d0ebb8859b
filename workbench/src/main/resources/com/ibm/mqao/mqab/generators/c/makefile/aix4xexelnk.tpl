%lnm: %obj
	$(CC) $(LDFLAGS) %lop-o %lnm %obj%lkl%lip

%cmp